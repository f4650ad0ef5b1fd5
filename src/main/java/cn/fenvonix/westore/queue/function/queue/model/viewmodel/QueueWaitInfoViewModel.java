/*
 * Builds the whole table in one local request: for each stored queue, it runs a count and two list
 * queries on the records and maps each list to its last number. On success the finished bean is
 * published. On failure a bean holding only the error message is published, so observers get a
 * value either way.
 */
package cn.fenvonix.westore.queue.function.queue.model.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.request.RequestCallback;
import cn.fenvonix.core.request.ResponseResult;
import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueWaitInfoBean;

import com.cyredex.retail.framework.request.BaseRequest;
import com.cyredex.retail.westore.base.http.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The wait info table, read from the records on the device: per queue the parties waiting, the
 * number being called and the last number taken. Row 0 is the table head (an empty entry).
 */
public class QueueWaitInfoViewModel extends BaseViewModel {
    private final MutableLiveData<QueueWaitInfoBean> data = new MutableLiveData<>();

    public LiveData<QueueWaitInfoBean> getData() {
        return data;
    }

    public void loadData(Context context) {
        BaseRequest<QueueWaitInfoBean> request = new BaseRequest<QueueWaitInfoBean>() {
            @Override
            protected QueueWaitInfoBean perform() {
                List<QueueWaitInfoBean.WaitInfoEntity> rows = new ArrayList<>();
                // The head row goes in first and stays blank, so a table with no queues still has
                // one row, and queue rows start at index 1.
                rows.add(new QueueWaitInfoBean.WaitInfoEntity());
                for (QueueEntity queue : QueueDao.getInstance().getQueueList()) {
                    QueueWaitInfoBean.WaitInfoEntity row = new QueueWaitInfoBean.WaitInfoEntity();
                    row.setQueueCode(queue.getQueueCode());
                    row.setQueueName(queue.getQueueName());
                    // Records in statuses 1 and 2 are counted together.
                    row.setWaitNumber(QueueRecordDao.getInstance().getQueueCount(queue.getQueueCode(), 1, 2));
                    // Reads status 2 only; with numbers A001 and A003 in that status, the row
                    // shows A003, the last one the list returns.
                    row.setCurrentCallingNo(lastNumber(QueueRecordDao.getInstance().getQueueRecordList(queue.getQueueCode(), 2)));
                    // Reads ALL_STATUS, so numbers in any status still count as taken; the whole
                    // list is loaded just to read its last entry.
                    row.setCurrentTakeNo(lastNumber(QueueRecordDao.getInstance().getQueueRecordList(queue.getQueueCode(), QueueStatusConstants.ALL_STATUS)));
                    rows.add(row);
                }
                QueueWaitInfoBean bean = new QueueWaitInfoBean();
                bean.setCode(BaseEntity.SUCCESS_CODE);
                bean.setData(rows);
                return bean;
            }
        };
        request.setCallback(new RequestCallback<BaseRequest<QueueWaitInfoBean>, QueueWaitInfoBean>() {
            @Override
            public void onResponse(BaseRequest<QueueWaitInfoBean> r, ResponseResult<QueueWaitInfoBean> result) {
                data.setValue(result.getValue());
            }

            @Override
            public void onFailure(BaseRequest<QueueWaitInfoBean> r, ErrorException error) {
                // No code is set on this bean, unlike the success bean, which carries
                // SUCCESS_CODE.
                QueueWaitInfoBean bean = new QueueWaitInfoBean();
                bean.setMessage(error.getMessage());
                data.setValue(bean);
            }
        });
        request.start();
    }

    /**
     * The number of the last record (records come oldest number first), or "-" when none.
     */
    private static String lastNumber(List<QueueRecordEntity> records) {
        // An empty list gives the placeholder rather than throwing on index -1.
        return records.isEmpty() ? "-" : records.get(records.size() - 1).getQueuingNumber();
    }
}
