package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;

import java.util.List;

/**
 * Marks the records as uploaded (type 1 local pool, 3 server pool, as LoadQueueRecordRequest).
 */
public class UploadQueueRecordStatusRequest extends RecordListRequest {
    private final int type;
    private final List<QueueRecordEntity> records;

    public UploadQueueRecordStatusRequest(int type, List<QueueRecordEntity> records) {
        this.type = type;
        this.records = records;
    }

    @Override
    protected QueueRecordListBean perform() {
        for (QueueRecordEntity record : records) {
            record.setUploadStatus(1);
            dao().updateQueueRecord(record);
        }
        return listBean(records);
    }
}
