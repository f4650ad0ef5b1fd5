/*
 * Answers getAllQueueCount from the DAO singleton unchanged, applying no date or status filter of
 * its own.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;

import com.cyredex.retail.framework.request.BaseRequest;

/**
 * Answers how many numbers were taken today.
 */
public class TakeNumberRequest extends BaseRequest<Integer> {

    @Override
    protected Integer perform() {
        return QueueRecordDao.getInstance().getAllQueueCount();
    }
}
