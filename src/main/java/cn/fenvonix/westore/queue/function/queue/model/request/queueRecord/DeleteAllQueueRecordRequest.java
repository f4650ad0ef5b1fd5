/*
 * Clears every record through the record dao, then answers an empty list instead of reading the
 * table again.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;

import java.util.ArrayList;

/**
 * Deletes every queue record; answers the now empty list.
 */
public class DeleteAllQueueRecordRequest extends RecordListRequest {

    @Override
    protected QueueRecordListBean perform() {
        dao().deleteAll();
        return listBean(new ArrayList<>());
    }
}
