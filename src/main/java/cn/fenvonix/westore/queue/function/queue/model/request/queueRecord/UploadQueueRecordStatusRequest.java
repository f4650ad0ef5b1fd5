/*
 * Walks the uploaded records and finds each one's stored copy by id or by number. It writes the
 * stored copy with upload status 1 only if the copy still matches what was uploaded. The incoming
 * records are flagged 1 and returned as given, whether or not their stored copy was written.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Marks the records as uploaded (type 1 local pool, 3 server pool, as LoadQueueRecordRequest); a
 * record changed on the device while it was being uploaded keeps its change and stays to upload.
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
        Gson gson = new Gson();
        for (QueueRecordEntity record : records) {
            // This is set before the comparison so that, for records with an id, the two JSON
            // forms differ only in real changes and not in this flag.
            record.setUploadStatus(1);
            // the records the server answers with carry no id of this device: found by their number
            QueueRecordEntity stored = record.getId() != 0 ? dao().getQueueRecord(record.getId())
                    : dao().getQueueRecordByNo(record.getQueuingRecordNo());
            if (stored == null) {
                continue;
            }
            stored.setUploadStatus(1);
            // With an id, every serialized field must match, updatedAt included. Records found by
            // number are compared on these four fields only.
            boolean unchanged = record.getId() != 0 ? gson.toJson(stored).equals(gson.toJson(record))
                    : stored.getStatus() == record.getStatus() && stored.getCallNumber() == record.getCallNumber()
                    && stored.getNumberOfPeople() == record.getNumberOfPeople() && stored.getKeepNumber() == record.getKeepNumber();
            if (unchanged) {
                dao().updateQueueRecord(stored);
            }
        }
        return listBean(records);
    }
}
