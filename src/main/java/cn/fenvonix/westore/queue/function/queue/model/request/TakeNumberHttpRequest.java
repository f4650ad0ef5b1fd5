/*
 * Builds the take-number request that saves a queue record for a customer, and getClazz returns
 * QueueRecordBean. The constructor passes the callback to BaseRequest, then hands addJsonParam a
 * Param holding the store, shoppe, phone and party size.
 */
package cn.fenvonix.westore.queue.function.queue.model.request;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordBean;

import java.io.Serializable;

public class TakeNumberHttpRequest extends BaseRequest {

    /**
     * Arguments are passed to Param in this same order: storeCode, shoppeCode, customerPhone,
     * numberOfPeople.
     */
    public TakeNumberHttpRequest(String storeCode, String shoppeCode, String customerPhone, int numberOfPeople, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(storeCode, shoppeCode, customerPhone, numberOfPeople));
    }

    @Override
    public String getApiPath() {
        return "/queue/queuing-record/save";
    }

    @Override
    public Class<QueueRecordBean> getClazz() {
        return QueueRecordBean.class;
    }


    public static class Param implements Serializable {

        private String storeCode;
        private String customerPhone;
        private int numberOfPeople;
        private String shoppeCode;


        /**
         * The fields are declared in a different order from these parameters, but each is assigned
         * by name. Because storeCode, shoppeCode and customerPhone are all Strings, the compiler
         * cannot catch two of them being passed in the wrong order.
         */
        public Param(String storeCode, String shoppeCode, String customerPhone, int numberOfPeople) {

            this.storeCode = storeCode;

            this.customerPhone = customerPhone;
            // The party size is kept as given, and zero or a negative count is not rejected here.
            this.numberOfPeople = numberOfPeople;
            this.shoppeCode = shoppeCode;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public int getNumberOfPeople() {
            return numberOfPeople;
        }

        public String getShoppeCode() {
            return shoppeCode;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public void setNumberOfPeople(int numberOfPeople) {
            this.numberOfPeople = numberOfPeople;
        }

        public void setShoppeCode(String shoppeCode) {
            this.shoppeCode = shoppeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }
    }

}
