package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's JPushInterface (no push service here): the device never registers
 * with a push server, so its registration id is empty.
 */
public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }
}
