/*
 * Starts the MQTT service when this broadcast arrives, but only while a user is logged in, judged
 * by a non-empty HTTP token; with no token it logs and returns.
 */
package cn.fenvonix.westore.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * 接收广播，启动服务
 */
public class RestartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.isEmpty(App.getInstance().getUserUtils().getHttpToken())) {
            Log.e("RestartReceiver", "logout");
            return;
        }

        Log.e("RestartReceiver", "start Receive");
        MqttService.startService(context);
    }
}
