/*
 * Counts the records matching the phone and statuses through getCountByPhone and turns the count
 * into a boolean: any positive count is true, zero is false. The varargs statuses reach the DAO as
 * given.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;

import com.cyredex.retail.framework.request.BaseRequest;

/**
 * Answers whether a record with this phone has one of the given statuses.
 */
public class SearchQueueRecordByPhoneRequest extends BaseRequest<Boolean> {
    private final String phone;
    private final int[] status;

    public SearchQueueRecordByPhoneRequest(String phone, int... status) {
        this.phone = phone;
        this.status = status;
    }

    @Override
    protected Boolean perform() {
        return QueueRecordDao.getInstance().getCountByPhone(phone, status) > 0;
    }
}
