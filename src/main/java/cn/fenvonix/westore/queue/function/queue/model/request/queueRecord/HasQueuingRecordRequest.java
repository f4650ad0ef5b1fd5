/*
 * Runs a local check, not a server call: it loads the records with status QUEUE through
 * QueueRecordDao and answers true when that list is not empty.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;

import com.cyredex.retail.framework.request.BaseRequest;

/**
 * Answers whether any record is still queuing.
 */
public class HasQueuingRecordRequest extends BaseRequest<Boolean> {

    @Override
    protected Boolean perform() {
        return !QueueRecordDao.getInstance().getQueueRecordList("", QueueStatusConstants.QUEUE).isEmpty();
    }
}
