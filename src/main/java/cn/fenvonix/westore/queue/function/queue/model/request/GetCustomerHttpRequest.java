/*
 * Builds a request that looks up a customer by phone number within one store and shoppe, and
 * getClazz returns CustomerBean. The constructor passes the callback to BaseRequest, then packs
 * the three strings into a Param and hands it to addJsonParam.
 */
package cn.fenvonix.westore.queue.function.queue.model.request;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.function.queue.model.bean.CustomerBean;

import java.io.Serializable;

@Deprecated
public class GetCustomerHttpRequest extends BaseRequest {

    /**
     * Nothing here checks the phone number's format or whether it is empty, and each argument is
     * copied into Param unchanged.
     */
    public GetCustomerHttpRequest(String storeCode, String shoppeCode, String phoneNumber, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(storeCode, shoppeCode, phoneNumber));
    }

    @Override
    public String getApiPath() {
        return "/customer/get";
    }

    @Override
    public Class<CustomerBean> getClazz() {
        return CustomerBean.class;
    }

    /**
     * Carries storeCode, shoppeCode and phoneNumber, and the accessors read and write these fields
     * directly.
     */
    public static class Param implements Serializable {
        private String storeCode;
        private String shoppeCode;
        private String phoneNumber;


        public Param(String storeCode, String shoppeCode, String phoneNumber) {
            this.storeCode = storeCode;
            this.shoppeCode = shoppeCode;
            this.phoneNumber = phoneNumber;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getShoppeCode() {
            return shoppeCode;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setShoppeCode(String shoppeCode) {
            this.shoppeCode = shoppeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }
    }


}
