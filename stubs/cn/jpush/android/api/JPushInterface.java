package cn.jpush.android.api;

import android.content.Context;

/**
 * Stands in for the JPush SDK's JPushInterface (not served by Maven Central). No push service
 * runs, so this device never gets a registration id.
 */
public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Reports a notification click; with no push connection there is no server to tell. */
    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
    }
}
