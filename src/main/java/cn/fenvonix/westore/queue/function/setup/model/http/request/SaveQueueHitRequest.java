/*
 * Defines the request for the queue configuration update endpoint, with responses typed as
 * BaseEntity, and a nested serializable bean that holds the call reminder status, the over-number
 * reminder text, the record id and the shoppe code.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.request;

import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;

/**
 * Description: 叫号提醒&过号提示
 */
public class SaveQueueHitRequest extends BaseRequest<BaseEntity> {

    /**
     * The callback is passed unchanged to the base request, which receives the outcome of this
     * call.
     */
    public SaveQueueHitRequest(RequestCallback callback) {
        super(callback);
    }

    @Override
    public Class<BaseEntity> getClazz() {
        return BaseEntity.class;
    }

    @Override
    public String getApiPath() {
        // The path is relative and has no host part.
        return "/queue-config/update";
    }



    /**
     * This bean holds the fields for the update; it implements Serializable so it can be passed as
     * serialized data.
     */
    public static class SaveQueueHitReqBean implements Serializable {
        //自定义叫号提醒
        private int reminderStatus;

        /**
         * Text of the over-number reminder, kept as a string without checks.
         */
        private String overNumberReminder;

        /**
         * Id of the configuration record to update; it stays null unless setId is called.
         */
        private String id;

        /**
         * Shoppe code that the configuration belongs to.
         */
        private String shoppeCode;
        public int getReminderStatus() {
            return reminderStatus;
        }

        public String getOverNumberReminder() {
            return overNumberReminder;
        }

        public String getId() {
            return id;
        }

        public String getShoppeCode() {
            return shoppeCode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOverNumberReminder(String overNumberReminder) {
            this.overNumberReminder = overNumberReminder;
        }

        public void setReminderStatus(int reminderStatus) {
            this.reminderStatus = reminderStatus;
        }

        public void setShoppeCode(String shoppeCode) {
            this.shoppeCode = shoppeCode;
        }
    }

}
