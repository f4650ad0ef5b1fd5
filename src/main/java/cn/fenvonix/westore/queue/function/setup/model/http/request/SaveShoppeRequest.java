/*
 * Defines the request for the shoppe save endpoint, typed to a ShoppeDetailBean response, and a
 * nested serializable bean that carries the queue status and the shoppe code to save.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.request;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.function.setup.entity.ShoppeDetailBean;

import java.io.Serializable;

/**
 * Description: 保存门店信息
 */
public class SaveShoppeRequest extends BaseRequest<ShoppeDetailBean> {

    /**
     * The callback goes straight to the base request and receives this call's result.
     */
    public SaveShoppeRequest(RequestCallback callback) {
        super(callback);
    }

    @Override
    public Class<ShoppeDetailBean> getClazz() {
        return ShoppeDetailBean.class;
    }

    @Override
    public String getApiPath() {
        return "/shoppe/save";
    }

    /**
     * Request body with only two fields; queueStatus is a plain int and defaults to 0 if never
     * set.
     */
    public static class SaveShoppeReqBean implements Serializable {

        private int queueStatus;
        private String shoppeCode;


        public int getQueueStatus() {
            return queueStatus;
        }

        public String getShoppeCode() {
            return shoppeCode;
        }

        public void setQueueStatus(int queueStatus) {
            this.queueStatus = queueStatus;
        }

        public void setShoppeCode(String shoppeCode) {
            this.shoppeCode = shoppeCode;
        }
    }

}
