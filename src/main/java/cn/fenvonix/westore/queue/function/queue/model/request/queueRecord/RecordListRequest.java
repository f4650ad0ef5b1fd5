/*
 * Helpers shared by the list requests of this package. dao() returns the DAO singleton, now()
 * formats the current time for the records' update stamp, and listBean wraps a list. The class is
 * package-private, so only these requests extend it.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;

import com.cyredex.retail.framework.request.BaseRequest;
import com.cyredex.retail.westore.base.http.BaseEntity;
import com.cyredex.retail.westore.base.utils.DateUtils;

import java.util.List;

/**
 * A local request on the queue records whose answer is a list of records.
 */
abstract class RecordListRequest extends BaseRequest<QueueRecordListBean> {

    static QueueRecordDao dao() {
        return QueueRecordDao.getInstance();
    }

    static String now() {
        return DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    static QueueRecordListBean listBean(List<QueueRecordEntity> records) {
        QueueRecordListBean bean = new QueueRecordListBean();
        // The code is set to success whatever the list size, so an empty list still reads as a
        // successful answer.
        bean.setCode(BaseEntity.SUCCESS_CODE);
        bean.setData(records);
        return bean;
    }
}
