/*
 * Builds the request that modifies a queue group. It takes a number format, the group's code and
 * name, the list of QueueEntity queues, the shoppe codes and the store code, and packs all six
 * into one Param passed to addJsonParam. It reports QueueModifyBean, whose data has no fields, as
 * its class. The callback goes to BaseRequest unchanged.
 */
package cn.fenvonix.westore.queue.function.initialize.model.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueModifyBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class QueueModifyRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Six fields covering one group; many shoppes can share it through shoppeCodeList, while
     * storeCode is a single value.
     */
    public static class Param implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A primitive, so a Param built through the constructor always carries some value, 0
         * included, whereas the String and List fields may be null.
         */
        private int numberFormat;
        private String queueGroupCode;
        private String queueGroupName;
        /**
         * The list is kept by reference, as the constructor and setter assign it directly; changes
         * the caller makes to that list afterwards are seen through this Param.
         */
        private List<QueueEntity> queueList;
        private List<String> shoppeCodeList;
        private String storeCode;

        /**
         * Arguments follow the field order: numberFormat, queueGroupCode, queueGroupName,
         * queueList, shoppeCodeList, storeCode; group code and name are adjacent Strings, so
         * swapping them compiles without warning.
         */
        public Param(int numberFormat, String queueGroupCode, String queueGroupName, List<QueueEntity> queueList, List<String> shoppeCodeList, String storeCode) {
            this.numberFormat = numberFormat;
            this.queueGroupCode = queueGroupCode;
            this.queueGroupName = queueGroupName;
            this.queueList = queueList;
            this.shoppeCodeList = shoppeCodeList;
            this.storeCode = storeCode;
        }

        public int getNumberFormat() {
            return this.numberFormat;
        }

        public String getQueueGroupCode() {
            return this.queueGroupCode;
        }

        public String getQueueGroupName() {
            return this.queueGroupName;
        }

        public List<QueueEntity> getQueueList() {
            return this.queueList;
        }

        public List<String> getShoppeCodeList() {
            return this.shoppeCodeList;
        }

        public String getStoreCode() {
            return this.storeCode;
        }

        public void setNumberFormat(int numberFormat) {
            this.numberFormat = numberFormat;
        }

        public void setQueueGroupCode(String queueGroupCode) {
            this.queueGroupCode = queueGroupCode;
        }

        public void setQueueGroupName(String queueGroupName) {
            this.queueGroupName = queueGroupName;
        }

        public void setQueueList(List<QueueEntity> queueList) {
            this.queueList = queueList;
        }

        public void setShoppeCodeList(List<String> shoppeCodeList) {
            this.shoppeCodeList = shoppeCodeList;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }
    }

    /**
     * Takes the six values in Param's order followed by the callback; the callback reaches
     * BaseRequest before the Param is added.
     */
    public QueueModifyRequest(int numberFormat, String queueGroupCode, String queueGroupName, List<QueueEntity> queueList, List<String> shoppeCodeList, String storeCode, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(numberFormat, queueGroupCode, queueGroupName, queueList, shoppeCodeList, storeCode));
    }

    @Override
    public String getApiPath() {
        return "/queue/modify";
    }

    @Override
    public Class getClazz() {
        // QueueModifyBean has an empty DataEntity, so this call yields only the BaseEntity parts
        // and whether data is present.
        return QueueModifyBean.class;
    }
}
