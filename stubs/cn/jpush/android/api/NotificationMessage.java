package cn.jpush.android.api;

/**
 * Stands in for the JPush SDK's NotificationMessage (not served by Maven Central): a notification's
 * extras, the JSON string the server attached to it.
 */
public class NotificationMessage {
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
