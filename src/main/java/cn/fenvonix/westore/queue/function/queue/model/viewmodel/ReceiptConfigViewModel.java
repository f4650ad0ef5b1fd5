/*
 * Reads and writes both go through run, which starts a local request and publishes its non-null
 * result to liveData. Failures and null results are dropped, so observers keep the last value.
 * httpReceiptConfig fetches from the server and hands a successful bean to save, which writes the
 * settings and then publishes that same entity.
 */
package cn.fenvonix.westore.queue.function.queue.model.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.core.request.ResponseResult;
import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.queue.dbmodel.dao.ReceiptConfigDao;
import cn.fenvonix.westore.queue.dbmodel.entity.ReceiptConfigEntity;
import cn.fenvonix.westore.queue.function.queue.model.request.receiptConfig.ReceiptConfigHttpRequest;
import cn.fenvonix.westore.queue.function.queue.model.bean.ReceiptConfigBean;

import com.cyredex.retail.framework.request.BaseRequest;

/**
 * The shop's ticket settings: kept on the device, replaced by what the server sends.
 */
public class ReceiptConfigViewModel extends BaseViewModel {
    private final MutableLiveData<ReceiptConfigEntity> liveData = new MutableLiveData<>();

    public LiveData<ReceiptConfigEntity> getLiveData() {
        return liveData;
    }

    /**
     * Publishes the settings saved on the device.
     */
    public void getReceiptConfigEntity() {
        run(new BaseRequest<ReceiptConfigEntity>() {
            @Override
            protected ReceiptConfigEntity perform() {
                // Returns null when nothing is stored yet; run then leaves liveData unchanged
                // rather than publishing null.
                return ReceiptConfigDao.getInstance().get();
            }
        });
    }

    /**
     * Fetches the settings, saves them and publishes them.
     */
    public void httpReceiptConfig(String storeCode, String shoppeCode) {
        new ReceiptConfigHttpRequest(storeCode, shoppeCode, new RequestCallback<ReceiptConfigHttpRequest, ReceiptConfigBean>() {
            @Override
            public void onResponse(ReceiptConfigHttpRequest request, HttpResponse<ReceiptConfigBean> response) {
                // A bean that is not successful is not passed on, so an error answer never
                // overwrites the stored settings. A successful bean with null data is stopped in
                // save.
                if (response.getValue() != null && response.getValue().isSuccessful()) {
                    save(response.getValue());
                }
            }

            @Override
            public void onFailure(ReceiptConfigHttpRequest request, ErrorException error) {
            }
        }).start();
    }

    /**
     * Saves the settings the bean carries and publishes them.
     */
    public void save(ReceiptConfigBean bean) {
        // save is public, so callers may pass a bean from elsewhere. Both a null bean and a bean
        // without data return before any request starts.
        if (bean == null || bean.getData() == null) {
            return;
        }
        run(new BaseRequest<ReceiptConfigEntity>() {
            @Override
            protected ReceiptConfigEntity perform() {
                ReceiptConfigDao.getInstance().save(bean.getData());
                // Answers the entity it saved rather than rereading it, so observers get the
                // server's object itself.
                return bean.getData();
            }
        });
    }

    private void run(BaseRequest<ReceiptConfigEntity> request) {
        request.setCallback(new cn.fenvonix.core.request.RequestCallback<BaseRequest<ReceiptConfigEntity>, ReceiptConfigEntity>() {
            @Override
            public void onResponse(BaseRequest<ReceiptConfigEntity> request, ResponseResult<ReceiptConfigEntity> result) {
                if (result.getValue() != null) {
                    liveData.setValue(result.getValue());
                }
            }

            @Override
            public void onFailure(BaseRequest<ReceiptConfigEntity> request, ErrorException error) {
            }
        });
        request.start();
    }
}
