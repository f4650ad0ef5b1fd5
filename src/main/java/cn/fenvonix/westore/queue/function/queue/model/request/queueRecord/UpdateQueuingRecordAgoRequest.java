/*
 * Builds a cutoff in the same pattern as the update stamps and passes it, with QUEUE and status 3,
 * to updateStatusBefore. A positive returned count means true.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;

import com.cyredex.retail.framework.request.BaseRequest;
import com.cyredex.retail.westore.base.utils.DateUtils;

/**
 * Closes (status 3, cancelled) the records still queuing three hours after their last change;
 * answers whether any was closed.
 */
public class UpdateQueuingRecordAgoRequest extends BaseRequest<Boolean> {

    @Override
    protected Boolean perform() {
        // 3 * 3600000L is 10,800,000 ms; the L keeps the product a long before the subtraction.
        String before = DateUtils.getCurrentTime(System.currentTimeMillis() - 3 * 3600000L, "yyyy-MM-dd HH:mm:ss");
        return QueueRecordDao.getInstance().updateStatusBefore(QueueStatusConstants.QUEUE, before, 3) > 0;
    }
}
