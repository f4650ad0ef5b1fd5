/*
 * Builds a batch upload request for queue records. The constructor puts a store code and a list of
 * QueueRecordEntity objects into one Param and adds it as the JSON body. The overrides name
 * BaseEntity as the result class and the batch save-and-edit path.
 */
package cn.fenvonix.westore.queue.function.queue.model.request.queueRecord;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class UploadStatusForOfflineHttpRequest extends BaseRequest {

    /**
     * The list is kept by reference rather than copied, so later changes to it are seen through
     * Param. An empty or null list is passed on without any check.
     */
    public UploadStatusForOfflineHttpRequest(String storeCode, List<QueueRecordEntity> batchSaveList, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(storeCode, batchSaveList));
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }

    @Override
    public String getApiPath() {
        return "/queue/queuing-record/batchSaveAndEditQueueRecord";
    }

    /**
     * Holds one store code for the whole batch, alongside the records themselves.
     */
    public static class Param implements Serializable {
        private String storeCode;
        private List<QueueRecordEntity> batchSaveList;

        public Param(String storeCode, List<QueueRecordEntity> batchSaveList) {
            this.storeCode = storeCode;
            this.batchSaveList = batchSaveList;
        }

        public List<QueueRecordEntity> getBatchSaveList() {
            return batchSaveList;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setBatchSaveList(List<QueueRecordEntity> batchSaveList) {
            this.batchSaveList = batchSaveList;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }
    }
}
