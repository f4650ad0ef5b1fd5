/*
 * Answers whether anyone is waiting. perform() always reports success, and the data is true
 * exactly when the DAO finds an oldest record in the QUEUE state.
 */
package cn.fenvonix.westore.queue.module.setup.model.http.request;

import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.function.setup.model.bean.QueueDataBean;

import com.cyredex.retail.framework.request.BaseRequest;
import com.cyredex.retail.westore.base.http.BaseEntity;

/**
 * Whether anybody is waiting in the queue.
 */
public class QueueDataRequest extends BaseRequest<QueueDataBean> {

    @Override
    protected QueueDataBean perform() {
        QueueDataBean bean = new QueueDataBean();
        bean.setCode(BaseEntity.SUCCESS_CODE);
        // A null oldest record means the queue is empty, so the flag is false.
        bean.setData(QueueRecordDao.getInstance().getOldestRecord(QueueStatusConstants.QUEUE) != null);
        return bean;
    }
}
