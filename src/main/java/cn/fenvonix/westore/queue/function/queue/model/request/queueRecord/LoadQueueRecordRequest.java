/*
 * Chooses one of three DAO reads by the type field and wraps the result with listBean. Whenever
 * type is 1 or 3, it wins over queueCode and status.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;

/**
 * Loads the records of a queue with the given statuses; or, with a type, the records whose state
 * still has to be uploaded: type 1 those of the local number pool, type 3 those of the server's.
 */
public class LoadQueueRecordRequest extends RecordListRequest {
    private String queueCode;
    private int[] status;
    /**
     * Stays 0 unless setType is called, which selects the plain queue-and-status read; any value
     * other than 1 or 3 does the same.
     */
    private int type;

    /**
     * Here queueCode and status stay null, so the last branch of perform gets nulls unless setType
     * picks 1 or 3.
     */
    public LoadQueueRecordRequest() {
    }

    public LoadQueueRecordRequest(String queueCode, int... status) {
        this.queueCode = queueCode;
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected QueueRecordListBean perform() {
        if (type == 1) {
            return listBean(dao().getNotUploadList(1));
        }
        if (type == 3) {
            return listBean(dao().getNotUploadList(2));
        }
        return listBean(dao().getQueueRecordList(queueCode, status));
    }
}
