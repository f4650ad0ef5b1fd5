/*
 * Chains a server reset request with a local delete of all start numbers, publishing one
 * BaseEntity to data per reset. Observers get the server's entity when both steps succeed, and a
 * failure entity otherwise. The local delete starts only after a successful server answer, so a
 * failed reset leaves the device's numbering as it was; the delete's count is never published.
 */
package cn.fenvonix.westore.queue.function.queue.model.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.queue.dbmodel.dao.StartNumberDao;
import cn.fenvonix.westore.queue.function.queue.model.request.NumberResetHttpRequest;

import com.cyredex.retail.framework.request.BaseRequest;
import com.cyredex.retail.westore.base.http.BaseEntity;

/**
 * Resets the queue numbers: the server starts its numbering again, and so does the device's own
 * (offline) numbering once the reset succeeds.
 */
public class QueueResetViewModel extends BaseViewModel {
    private final MutableLiveData<BaseEntity> data = new MutableLiveData<>();

    public LiveData<BaseEntity> getData() {
        return data;
    }

    public void httpResetNumber(String storeCode, String shoppeCode) {
        new NumberResetHttpRequest(storeCode, shoppeCode, new RequestCallback<NumberResetHttpRequest, BaseEntity>() {
            @Override
            public void onResponse(NumberResetHttpRequest request, HttpResponse<BaseEntity> response) {
                BaseEntity entity = response.getValue();
                // A null body becomes a failure entity with an empty message. A body with an error
                // code is published as is, so its own message shows.
                if (entity == null || !entity.isSuccessful()) {
                    data.setValue(entity == null ? failed("") : entity);
                    return;
                }
                BaseRequest<Integer> clear = new BaseRequest<Integer>() {
                    @Override
                    protected Integer perform() {
                        return StartNumberDao.getInstance().deleteAll();
                    }
                };
                clear.setCallback(new cn.fenvonix.core.request.RequestCallback<BaseRequest<Integer>, Integer>() {
                    @Override
                    public void onResponse(BaseRequest<Integer> r, cn.fenvonix.core.request.ResponseResult<Integer> result) {
                        // The server's entity is published only now, after the delete has run, so
                        // observers never see success while the old start numbers remain.
                        data.setValue(entity);
                    }

                    @Override
                    public void onFailure(BaseRequest<Integer> r, ErrorException error) {
                        data.setValue(failed(error.getMessage()));
                    }
                });
                clear.start();
            }

            @Override
            public void onFailure(NumberResetHttpRequest request, ErrorException error) {
                data.setValue(failed(error.getMessage()));
            }
        }).start();
    }

    /**
     * Builds the entity that every failure path publishes, with code -1 and the given message.
     */
    private static BaseEntity failed(String message) {
        BaseEntity entity = new BaseEntity();
        entity.setCode(-1);
        entity.setMessage(message);
        return entity;
    }
}
