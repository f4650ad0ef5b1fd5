package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;

/**
 * Changes a record (its status, or the whole edited record) and marks it to be uploaded; answers
 * the records of the queue with the current statuses.
 */
public class UpdateQueueRecordRequest extends RecordListRequest {
    private final int recordId;
    private final QueueRecordEntity entity;
    private final int status;
    private final String code;
    private final int[] curStatus;

    public UpdateQueueRecordRequest(int recordId, String code, int status, int... curStatus) {
        this(recordId, null, status, code, curStatus);
    }

    public UpdateQueueRecordRequest(int recordId, QueueRecordEntity entity, String code, int... curStatus) {
        this(recordId, entity, 0, code, curStatus);
    }

    private UpdateQueueRecordRequest(int recordId, QueueRecordEntity entity, int status, String code, int[] curStatus) {
        this.recordId = recordId;
        this.entity = entity;
        this.status = status;
        this.code = code;
        this.curStatus = curStatus;
    }

    @Override
    protected QueueRecordListBean perform() {
        QueueRecordEntity record = entity;
        String queueCode = code;
        if (record == null) {
            // the status form's only caller (a number cancelled online) names the record by its number;
            // the list answered is then that of the record's queue
            record = dao().getQueueRecordByNo(code);
            if (record != null) {
                record.setStatus(status);
                queueCode = record.getQueueCode();
            }
        } else {
            record.setId(recordId);
        }
        if (record != null) {
            record.setUploadStatus(0);
            record.setUpdatedAt(now());
            dao().updateQueueRecord(record);
        }
        return listBean(dao().getQueueRecordList(queueCode, curStatus));
    }
}
