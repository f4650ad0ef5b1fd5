/*
 * Writes each given record through the DAO, copying the value insertQueueRecord returns back onto
 * the record as its id. It then reads the queue's records with the requested statuses and wraps
 * them with listBean.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;

import java.util.List;

/**
 * Stores the records (a record with the id of a stored one replaces it); answers the records of
 * the queue with the given statuses (all when none is selected yet).
 */
public class InsertQueueRecordRequest extends RecordListRequest {
    private final List<QueueRecordEntity> records;
    private final String queueCode;
    private final int[] status;

    public InsertQueueRecordRequest(List<QueueRecordEntity> records, String queueCode, int[] status) {
        this.records = records;
        this.queueCode = queueCode;
        this.status = status;
    }

    @Override
    protected QueueRecordListBean perform() {
        for (QueueRecordEntity record : records) {
            // The returned long is narrowed to int, so after the loop the caller's own entities
            // carry their stored ids.
            record.setId((int) dao().insertQueueRecord(record));
        }
        // A null status array falls back to ALL_STATUS, but an empty array is passed on unchanged.
        return listBean(dao().getQueueRecordList(queueCode, status == null ? QueueStatusConstants.ALL_STATUS : status));
    }
}
