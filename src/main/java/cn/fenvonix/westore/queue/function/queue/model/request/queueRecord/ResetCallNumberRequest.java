/*
 * Delegates to resetCallNumber on the DAO singleton and answers true once that call returns;
 * nothing the DAO reports is consulted.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;

import com.cyredex.retail.framework.request.BaseRequest;

/**
 * Sets every record's call count back to 0.
 */
public class ResetCallNumberRequest extends BaseRequest<Boolean> {

    @Override
    protected Boolean perform() {
        QueueRecordDao.getInstance().resetCallNumber();
        return true;
    }
}
