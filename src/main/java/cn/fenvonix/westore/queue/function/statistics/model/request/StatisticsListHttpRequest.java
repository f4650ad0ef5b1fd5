/*
 * Builds the HTTP request for the queue report. The constructor hands the callback to BaseRequest
 * and adds one Param as a JSON parameter, holding the time range and the store and shoppe codes.
 * getApiPath gives the endpoint path, and getClazz names StatisticsListBean as the response type.
 * All setup happens in the constructor, so the request is fully configured once it is built.
 */
package cn.fenvonix.westore.queue.function.statistics.model.request;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.function.statistics.model.bean.StatisticsListBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class StatisticsListHttpRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The argument order is beginTime, storeCode, endTime, shoppeCode, so the begin and end times
     * are not side by side. All four are String, so a swapped pair still compiles and is sent
     * unchanged.
     */
    public StatisticsListHttpRequest(String beginTime, String storeCode
            , String endTime, String shoppeCode, RequestCallback requestCallback) {
        super(requestCallback);
        addJsonParam(new Param(beginTime, storeCode, endTime, shoppeCode));
    }

    @Override
    public Class<StatisticsListBean> getClazz() {
        return StatisticsListBean.class;
    }

    @Override
    public String getApiPath() {
        return "/queue/queuing-record/report";
    }

    /**
     * Serializable carrier of the four request fields; the constructor sets all of them, and
     * nothing checks for null or empty values.
     */
    public static class Param implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String beginTime;
        private String storeCode;
        private String endTime;
        private String shoppeCode;

        public Param(String beginTime, String storeCode, String endTime, String shoppeCode) {
            this.beginTime = beginTime;
            this.storeCode = storeCode;
            this.endTime = endTime;
            this.shoppeCode = shoppeCode;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getShoppeCode() {
            return shoppeCode;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setShoppeCode(String shoppeCode) {
            this.shoppeCode = shoppeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }
    }

}
