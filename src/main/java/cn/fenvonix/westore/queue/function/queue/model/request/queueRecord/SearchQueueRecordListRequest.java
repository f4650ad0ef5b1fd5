/*
 * Passes the keyword and the varargs statuses straight to searchQueueRecordList and wraps the
 * matches with listBean. The answer always carries the success code, even when nothing matches.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;

/**
 * Finds the records whose number or phone contains the keyword, among the given statuses.
 */
public class SearchQueueRecordListRequest extends RecordListRequest {
    private final String keyword;
    private final int[] status;

    public SearchQueueRecordListRequest(String keyword, int... status) {
        this.keyword = keyword;
        this.status = status;
    }

    @Override
    protected QueueRecordListBean perform() {
        return listBean(dao().searchQueueRecordList(keyword, status));
    }
}
