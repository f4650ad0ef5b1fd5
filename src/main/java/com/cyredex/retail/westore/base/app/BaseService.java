/*
 * Base for services that run in the foreground from the moment they are created and leave that
 * state when destroyed. On Android 8.0 and later, onCreate registers a minimum-importance
 * notification channel, builds the notification shown while the service runs, and calls
 * startForeground. Earlier versions get a blank Notification instead.
 */
package com.cyredex.retail.westore.base.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import com.cyredex.retail.westore.base.AppResources;

/**
 * 基类 前台service
 */
public abstract class BaseService extends Service {
    /**
     * Every subclass shares this channel id and NOTICE_ID, so their foreground notifications use
     * one channel and one notification id.
     */
    public static final String CHANNEL_ID_STRING = "rainbow_service";
    public final static int NOTICE_ID = 100001;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }

    public void createNotificationChannel() {
        // Oreo及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            String CHANNEL_ID = CHANNEL_ID_STRING;
            String CHANNEL_NAME = getString(AppResources.StringResources.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription("运行服务");
            notificationChannel.enableVibration(false);
            // Registering again with an existing id does not add a second channel, so repeated
            // onCreate calls reuse the same one.
            manager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                    .setContentTitle(CHANNEL_NAME)
                    .setContentText("运行服务")
                    .setSmallIcon(AppResources.DrawableResources.jpush_notification_icon)
                    .build();
            //让该service前台运行
            startForeground(NOTICE_ID, notification);
        } else {
            startForeground(NOTICE_ID, new Notification());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification posted by startForeground.
        stopForeground(true);
    }


}
