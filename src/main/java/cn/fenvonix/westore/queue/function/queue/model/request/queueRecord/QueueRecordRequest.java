/*
 * A one-step read: the status given at construction goes to getOldestRecord of the shared DAO
 * instance, and that entity becomes the request result unchanged.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;

import com.cyredex.retail.framework.request.BaseRequest;

/**
 * Answers the record of the status changed longest ago, or null.
 */
public class QueueRecordRequest extends BaseRequest<QueueRecordEntity> {
    private final int status;

    public QueueRecordRequest(int status) {
        this.status = status;
    }

    @Override
    protected QueueRecordEntity perform() {
        return QueueRecordDao.getInstance().getOldestRecord(status);
    }
}
