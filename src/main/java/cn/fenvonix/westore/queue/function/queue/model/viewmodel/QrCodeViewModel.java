/*
 * Fetches a QR code from the server; when the bean is successful and carries data, it inserts the
 * code through QrCodeDao in a second local request and then notifies the single registered
 * callback. Because fetch and store are chained, the callback fires only after the insert has run,
 * and each loadData adds at most one row. delete clears the table in another request without
 * reporting back.
 */
package cn.fenvonix.westore.queue.function.queue.model.viewmodel;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.core.request.ResponseResult;
import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.queue.dbmodel.dao.QrCodeDao;
import cn.fenvonix.westore.queue.dbmodel.entity.QrCodeEntity;
import cn.fenvonix.westore.queue.function.queue.model.request.qrCode.QrCodeHttpRequest;
import cn.fenvonix.westore.queue.function.queue.model.bean.QrCodeBean;

import com.cyredex.retail.framework.request.BaseRequest;

/**
 * The WeChat QR codes kept on the device for tickets taken offline: one more is fetched and
 * stored per load.
 */
public class QrCodeViewModel extends BaseViewModel {

    public interface DataCallback {
        void onCallback();
    }

    /**
     * Holds one listener at a time, and setCallback replaces it. It may be null, in which case
     * stores still happen but nobody hears of them.
     */
    private DataCallback callback;

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }

    /**
     * Fetches one code and stores it; the callback hears when it is stored. A failed fetch ends
     * there.
     */
    public void loadData(String storeCode, String shoppeCode) {
        new QrCodeHttpRequest(storeCode, shoppeCode, new RequestCallback<QrCodeHttpRequest, QrCodeBean>() {
            @Override
            public void onResponse(QrCodeHttpRequest request, HttpResponse<QrCodeBean> response) {
                QrCodeBean bean = response.getValue();
                // A response with no bean, a failure code or null data stores nothing and never
                // reaches the callback, just like a failed request.
                if (bean != null && bean.isSuccessful() && bean.getData() != null) {
                    store(bean.getData());
                }
            }

            @Override
            public void onFailure(QrCodeHttpRequest request, ErrorException error) {
            }
        }).start();
    }

    /**
     * Deletes every stored code.
     */
    public void delete() {
        BaseRequest<Integer> request = new BaseRequest<Integer>() {
            @Override
            protected Integer perform() {
                // No callback is set on this request, so neither this count nor a failure is
                // reported to anyone.
                return QrCodeDao.getInstance().deleteAll();
            }
        };
        request.start();
    }

    private void store(QrCodeEntity entity) {
        BaseRequest<Boolean> request = new BaseRequest<Boolean>() {
            @Override
            protected Boolean perform() {
                QrCodeDao.getInstance().insert(entity);
                return true;
            }
        };
        request.setCallback(new cn.fenvonix.core.request.RequestCallback<BaseRequest<Boolean>, Boolean>() {
            @Override
            public void onResponse(BaseRequest<Boolean> request, ResponseResult<Boolean> result) {
                // The field is read at response time, so a callback set or cleared after loadData
                // still takes effect.
                if (callback != null) {
                    callback.onCallback();
                }
            }

            @Override
            public void onFailure(BaseRequest<Boolean> request, ErrorException error) {
            }
        });
        request.start();
    }
}
