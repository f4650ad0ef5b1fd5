/*
 * Only reorders arguments: the second parameter, afterPool, becomes the superclass's last, while
 * id, queueCode, status and curPool keep their relative order.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

/**
 * The same change as UpdateRecordStatusByPoolRequest, with its arguments in the order the queue
 * screen passes them.
 */
public class UpdateQueueRecordStatusRequest extends UpdateRecordStatusByPoolRequest {

    public UpdateQueueRecordStatusRequest(int id, int afterPool, String queueCode, int status, int curPool, int recordId) {
        super(id, queueCode, status, curPool, afterPool);
    }
}
