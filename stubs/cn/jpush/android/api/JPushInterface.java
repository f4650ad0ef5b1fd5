package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's JPushInterface (push service, not served by a registry): no push
 * connection is made, so the device never gets a registration id.
 */
public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
