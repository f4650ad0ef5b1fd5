/*
 * Keeps two LiveData: queueList gets the server's queues straight from getQueueList, while data
 * gets the stored queues with counts from refreshQueue. httpData joins the two paths by replacing
 * the stored queues with a fresh server list and then calling refreshQueue, so data shows the new
 * set only after the delete and insert finish. The selected code and statuses are plain fields
 * that refreshQueue reads when it runs.
 */
package cn.fenvonix.westore.queue.function.queue.model.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.core.request.ResponseResult;
import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueListBean;
import cn.fenvonix.westore.queue.function.queue.model.request.queue.QueueListHttpRequest;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.HasQueuingRecordRequest;

import com.cyredex.retail.framework.request.BaseRequest;
import com.cyredex.retail.westore.base.http.BaseEntity;

import java.util.List;

/**
 * The shop's queues: fetched from the server and kept in the local database, each with the number
 * of parties waiting in it, and the queue chosen on the queue screen.
 */
public class QueueListViewModel extends BaseViewModel {
    private final MutableLiveData<QueueListBean> data = new MutableLiveData<>();
    private final MutableLiveData<QueueListBean> queueList = new MutableLiveData<>();
    /**
     * Each stored queue code is compared to this one with equals. A code that matches no stored
     * queue leaves every queue unselected, whereas null selects the first.
     */
    private String currentSelectQueueCode;
    /** the parties still in the queue, waiting or called; the others are found by the search */
    private int[] currentSelectStatus = {QueueStatusConstants.QUEUE, 2};

    /**
     * The queues stored on this device.
     */
    public LiveData<QueueListBean> getData() {
        return data;
    }

    /**
     * The queues as the server lists them.
     */
    public LiveData<QueueListBean> queueList() {
        return queueList;
    }

    public void setCurrentSelectQueueCode(String queueCode) {
        currentSelectQueueCode = queueCode;
    }

    public String getCurrentSelectQueueCode() {
        return currentSelectQueueCode;
    }

    public void setCurrentSelectStatus(int[] status) {
        // The array is stored as given, not copied, so later writes to it by the caller change the
        // selection too.
        currentSelectStatus = status;
    }

    public int[] getCurrentSelectStatus() {
        return currentSelectStatus;
    }

    public void getQueueList(String storeCode, String shoppeCode) {
        // The result goes only to queueList; unlike httpData, nothing is stored.
        new QueueListHttpRequest(storeCode, shoppeCode, postTo(queueList, QueueListBean::new)).start();
    }

    /**
     * Fetches the queues and stores them in place of those stored, then publishes them.
     */
    public void httpData(String storeCode, String shoppeCode) {
        new QueueListHttpRequest(storeCode, shoppeCode, new RequestCallback<QueueListHttpRequest, QueueListBean>() {
            @Override
            public void onResponse(QueueListHttpRequest request, HttpResponse<QueueListBean> response) {
                QueueListBean bean = response.getValue();
                if (bean != null && bean.isSuccessful() && bean.getData() != null) {
                    // Delete and insert run in one local request, in that order, so the old queues
                    // are gone before the new ones are written. refreshQueue runs only from
                    // local's onResponse, so a thrown exception leaves the list unrefreshed.
                    local(() -> {
                        QueueDao.getInstance().deleteAll();
                        QueueDao.getInstance().insertQueueList(bean.getData());
                        return true;
                    }, result -> refreshQueue());
                }
            }

            @Override
            public void onFailure(QueueListHttpRequest request, ErrorException error) {
            }
        }).start();
    }

    /**
     * Publishes the stored queues with their waiting counts; the chosen queue (the first while none is chosen) is marked selected.
     */
    public void refreshQueue() {
        local(() -> {
            List<QueueEntity> queues = QueueDao.getInstance().getQueueList();
            for (QueueEntity queue : queues) {
                // Runs one DAO query per queue and uses only the size of the QUEUE-status list,
                // whereas the wait info table counts statuses 1 and 2.
                queue.setQueueCount(QueueRecordDao.getInstance().getQueueRecordList(queue.getQueueCode(), QueueStatusConstants.QUEUE).size());
                // With queues A, B, C and code B, only B gets 1. With code X matching none, all
                // get 0, and the fallback below does not apply because the code is not null.
                queue.setSelected(queue.getQueueCode().equals(currentSelectQueueCode) ? 1 : 0);
            }
            if (currentSelectQueueCode == null && !queues.isEmpty()) {
                queues.get(0).setSelected(1);
            }
            QueueListBean bean = new QueueListBean();
            bean.setCode(BaseEntity.SUCCESS_CODE);
            bean.setData(queues);
            return bean;
        }, data::setValue);
    }

    public void deleteAll() {
        local(() -> QueueDao.getInstance().deleteAll(), null);
    }

    public void insertQueue(List<QueueEntity> queues) {
        local(() -> {
            QueueDao.getInstance().insertQueueList(queues);
            return true;
        }, null);
    }

    /**
     * Tells the callback (Boolean) whether the queues may be changed: not while parties queue.
     */
    public void hasModifyQueue(QueueRecordCallback callback) {
        HasQueuingRecordRequest request = new HasQueuingRecordRequest();
        request.setCallback(new cn.fenvonix.core.request.RequestCallback<HasQueuingRecordRequest, Boolean>() {
            @Override
            public void onResponse(HasQueuingRecordRequest request, ResponseResult<Boolean> result) {
                // The request answers whether a record is queuing, so the callback gets the
                // negation: true means the queues may be edited.
                callback.callback(!result.getValue());
            }

            @Override
            public void onFailure(HasQueuingRecordRequest request, ErrorException error) {
                // A failed check answers false, so editing is refused whenever the check cannot
                // confirm that no party is queuing.
                callback.callback(false);
            }
        });
        request.start();
    }

    /**
     * The work may throw, because perform declares Exception; anything thrown goes to the
     * request's failure path.
     */
    public interface Work<T> {
        T run() throws Exception;
    }

    public interface Done<T> {
        void done(T value);
    }

    /**
     * Runs the database work as a local request and hands its result to done on the main thread.
     */
    public static <T> void local(Work<T> work, Done<T> done) {
        BaseRequest<T> request = new BaseRequest<T>() {
            @Override
            protected T perform() throws Exception {
                return work.run();
            }
        };
        request.setCallback(new cn.fenvonix.core.request.RequestCallback<BaseRequest<T>, T>() {
            @Override
            public void onResponse(BaseRequest<T> request, ResponseResult<T> result) {
                // done may be null for work whose result nobody reads, as in deleteAll and
                // insertQueue.
                if (done != null) {
                    done.done(result.getValue());
                }
            }

            // Failures are dropped: done is never called, and callers get no signal.
            @Override
            public void onFailure(BaseRequest<T> request, ErrorException error) {
            }
        });
        request.start();
    }
}
