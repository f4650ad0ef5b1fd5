/*
 * Builds a log upload request, and each of the two constructors passes the callback to BaseRequest
 * and then hands a Param to addJsonParam. One form sends only a serial number, shoppe code and log
 * text, while the other also adds an id and a trace id. getApiPath and getClazz are fixed, so both
 * forms use the same path, and getClazz returns BaseEntity.class.
 */
package cn.fenvonix.westore.queue.function.queue.model.request;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;

/**
 * 上传日志
 */
public class LogHttpRequest extends BaseRequest {

    /**
     * Uses the three-argument Param, so id keeps the int default of 0 and traceId stays null.
     */
    public LogHttpRequest(String serialNumber, String shoppeCode, String logInfo, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(serialNumber, shoppeCode, logInfo));
    }

    /**
     * Fills all five Param fields, copying each value as given, for entries that carry an id and a
     * trace id.
     */
    public LogHttpRequest(String serialNumber, String shoppeCode, int id, String logInfo, String traceId, RequestCallback callback) {
        super(callback);
        addJsonParam(new Param(serialNumber, shoppeCode, id, logInfo, traceId));
    }

    @Override
    public String getApiPath() {
        return "/log/upload";
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }


    /**
     * id is a primitive int, so a Param built without an id holds 0, the same value as an explicit
     * id of 0.
     */
    public static class Param implements Serializable {
        private String serialNumber;
        private String shoppeCode;
        private int id;
        private String logInfo;
        private String traceId;

        public Param(String serialNumber, String shoppeCode, String logInfo) {
            this.serialNumber = serialNumber;
            this.shoppeCode = shoppeCode;
            this.logInfo = logInfo;
        }

        public int getId() {
            return id;
        }

        public String getLogInfo() {
            return logInfo;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getShoppeCode() {
            return shoppeCode;
        }

        public String getTraceId() {
            return traceId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogInfo(String logInfo) {
            this.logInfo = logInfo;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setShoppeCode(String shoppeCode) {
            this.shoppeCode = shoppeCode;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        /**
         * Sets all five fields, whereas the shorter constructor above sets only three.
         */
        public Param(String serialNumber, String shoppeCode, int id, String logInfo, String traceId) {
            this.serialNumber = serialNumber;
            this.shoppeCode = shoppeCode;
            this.id = id;
            this.logInfo = logInfo;
            this.traceId = traceId;
        }
    }

}
