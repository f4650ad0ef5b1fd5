/*
 * Builds the update request for a single queue record. The constructor copies eight values out of
 * a QueueRecordEntity into a Param and adds that Param as the JSON body. The overrides name
 * QueueRecordListBean as the result class and the update path. The entity is read only once, at
 * construction, so later changes to it do not reach this request.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;

import java.io.Serializable;

public class UpdateStatusForOnlineHttpRequest extends BaseRequest {

    /**
     * The entity must not be null, since its getters are called at once. Five of the values are
     * ints passed by position, so swapping two of them here or in Param's constructor still
     * compiles but sends wrong data. Keep this call's order matching the Param signature.
     */
    public UpdateStatusForOnlineHttpRequest(QueueRecordEntity entity, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(entity.getStoreCode(), entity.getShoppeCode(), entity.getActionType(),
                entity.getChannel(), entity.getNumberOfPeople(), entity.getQueuingRecordNo(),
                entity.getCallNumber(), entity.getKeepNumber()));
    }

    @Override
    public Class<QueueRecordListBean> getClazz() {
        return QueueRecordListBean.class;
    }

    @Override
    public String getApiPath() {
        return "/queue/queuing-record/update";
    }

    /**
     * Snapshot of the entity's values: strings for store, shoppe and record number, and ints for
     * action type, channel, people count, call number and keep number.
     */
    public static class Param implements Serializable {
        private String storeCode;
        private String shoppeCode;
        private int actionType;
        private int channel;
        private int numberOfPeople;
        private String queuingRecordNo;
        private int callNumber;
        private int keepNumber;

        /**
         * Each argument is assigned to the field of the same name without validation. The int
         * fields can never be null, but the three strings may be.
         */
        public Param(String storeCode, String shoppeCode, int actionType, int channel,
                     int numberOfPeople, String queuingRecordNo, int callNumber, int keepNumber) {
            this.storeCode = storeCode;
            this.shoppeCode = shoppeCode;
            this.actionType = actionType;
            this.channel = channel;
            this.numberOfPeople = numberOfPeople;
            this.queuingRecordNo = queuingRecordNo;
            this.callNumber = callNumber;
            this.keepNumber = keepNumber;
        }

        public int getActionType() {
            return actionType;
        }

        public int getCallNumber() {
            return callNumber;
        }

        public int getChannel() {
            return channel;
        }

        public int getKeepNumber() {
            return keepNumber;
        }

        public int getNumberOfPeople() {
            return numberOfPeople;
        }

        public String getQueuingRecordNo() {
            return queuingRecordNo;
        }

        public String getShoppeCode() {
            return shoppeCode;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public void setCallNumber(int callNumber) {
            this.callNumber = callNumber;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setKeepNumber(int keepNumber) {
            this.keepNumber = keepNumber;
        }

        public void setNumberOfPeople(int numberOfPeople) {
            this.numberOfPeople = numberOfPeople;
        }

        public void setQueuingRecordNo(String queuingRecordNo) {
            this.queuingRecordNo = queuingRecordNo;
        }

        public void setShoppeCode(String shoppeCode) {
            this.shoppeCode = shoppeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }
    }
}
