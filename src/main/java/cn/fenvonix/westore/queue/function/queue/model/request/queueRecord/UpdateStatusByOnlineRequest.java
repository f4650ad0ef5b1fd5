/*
 * For each server record, looks up the stored record by its queuing record number, copies over
 * only the status, stamps it uploaded with the current time and writes it. Server records with no
 * local match are skipped, so the answer lists just the stored entities that were written, in
 * input order.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the statuses the server reports for records (matched by record number) into the stored
 * records; they came from the server, so they count as uploaded. Answers the changed records.
 */
public class UpdateStatusByOnlineRequest extends RecordListRequest {
    private final List<QueueRecordEntity> records;

    public UpdateStatusByOnlineRequest(List<QueueRecordEntity> records) {
        this.records = records;
    }

    @Override
    protected QueueRecordListBean perform() {
        List<QueueRecordEntity> changed = new ArrayList<>();
        for (QueueRecordEntity online : records) {
            QueueRecordEntity record = dao().getQueueRecordByNo(online.getQueuingRecordNo());
            if (record != null) {
                // Only the status is taken over; number of people, call count and the other fields
                // keep their local values.
                record.setStatus(online.getStatus());
                record.setUploadStatus(1);
                record.setUpdatedAt(now());
                dao().updateQueueRecord(record);
                changed.add(record);
            }
        }
        return listBean(changed);
    }
}
