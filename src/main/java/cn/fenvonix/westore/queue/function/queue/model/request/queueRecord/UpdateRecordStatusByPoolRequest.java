/*
 * Loads the record by id and checks that it still sits in curPool. It then sets status, pool,
 * upload status 0 and update time together before one write, so the pool move and the status
 * change land in a single update.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;

import com.cyredex.retail.framework.request.BaseRequest;
import com.cyredex.retail.westore.base.utils.DateUtils;

/**
 * Gives the record of the current number pool a new status and moves it to the pool it is in
 * after the change; the record is marked to be uploaded. Answers the changed record, or null when
 * no such record is in that pool.
 */
public class UpdateRecordStatusByPoolRequest extends BaseRequest<QueueRecordEntity> {
    private final int id;
    private final int status;
    private final int curPool;
    private final int afterPool;

    public UpdateRecordStatusByPoolRequest(int id, String queueCode, int status, int curPool, int afterPool) {
        this.id = id;
        this.status = status;
        this.curPool = curPool;
        this.afterPool = afterPool;
    }

    @Override
    protected QueueRecordEntity perform() {
        QueueRecordEntity record = QueueRecordDao.getInstance().getQueueRecord(id);
        // A record already moved elsewhere is left untouched and the caller gets null; for
        // example, with curPool 1 and a poolType of 2. So when afterPool differs from curPool,
        // repeating a request that already succeeded changes nothing.
        if (record == null || record.getPoolType() != curPool) {
            return null;
        }
        record.setStatus(status);
        record.setPoolType(afterPool);
        record.setUploadStatus(0);
        record.setUpdatedAt(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        QueueRecordDao.getInstance().updateQueueRecord(record);
        return record;
    }
}
