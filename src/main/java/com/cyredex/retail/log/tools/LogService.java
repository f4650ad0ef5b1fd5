/*
 * Foreground Android service that passes log entries to the HttpUploader held by LogManager. The
 * static sendLog packs a level, content, id and a start flag into an Intent and starts the
 * service. onCreate puts the service in the foreground through createNotificationChannel before
 * the binder is built. Each onStartCommand goes to handleIntent, which uploads when the start flag
 * is true and otherwise stops the service. stopLogService ends it with stopService.
 */
package com.cyredex.retail.log.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.cyredex.retail.i.LogManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 日志上传入口类
 */
public class LogService extends Service {

    /** Notification id */
    public static final int NOTICE_ID = 100001;

    /**
     * Id of the notification channel created in createNotificationChannel and used by its
     * notification.
     */
    public static final String CHANNEL_ID_STRING = "rainbow_service";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent extra keys shared by sendLog, stopLogService and handleIntent; REPORT_START decides
     * between upload and stop.
     */
    private static final String REPORT_START_KEY = "REPORT_START";

    private static final String REPORT_LEVEL_KEY = "REPORT_LEVEL";

    private static final String REPORT_LOG_KEY = "REPORT_LOG";

    private static final String REPORT_ID_KEY = "REPORT_ID";

    /**
     * Created in onCreate, returned by onBind and cleared in onDestroy.
     */
    private LogBinder binder;

    /**
     * Each call delivers one entry through a new start command. The service is created on first
     * use and keeps running after that.
     */
    public static void sendLog(Context context,String level, String logContent, String logId) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{context, level, logContent, logId}, null, changeQuickRedirect, true, 7693, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context,LogService.class);
        intent.putExtra(REPORT_START_KEY,true);
        intent.putExtra(REPORT_LEVEL_KEY,level);
        intent.putExtra(REPORT_LOG_KEY,logContent);
        intent.putExtra(REPORT_ID_KEY,logId);
        // From API 26 the service must be started with startForegroundService, which requires it
        // to call startForeground soon after. onCreate does this through
        // createNotificationChannel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopLogService(Context context) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7694, new Class[]{Context.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context,LogService.class);
        intent.putExtra(REPORT_START_KEY,false);
        // stopService does not go through onStartCommand; it ends the service directly, and
        // onDestroy follows.
        context.stopService(intent);
    }

    /**
     * 创建notification
     */
    public void createNotificationChannel() {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7700, new Class[]{}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // API 26 and later need a channel: minimum importance, no vibration, named after the app
        // label, with a notification that uses the app icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            String mChannelName = "";
            int icon = 0;
            // Without application info the channel name stays empty and the icon stays 0.
            if (getApplicationContext() != null && getApplicationContext().getApplicationInfo() != null) {
                int labelRes = getApplicationContext().getApplicationInfo().labelRes;
                mChannelName = getApplicationContext().getResources().getString(labelRes);
                icon = getApplicationContext().getApplicationInfo().icon;
                Log.i("TAG", "createNotificationChannel: " + mChannelName);
            }
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_STRING, mChannelName,
                    NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription("运行服务");
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING)
                    .setContentTitle(mChannelName)
                    .setContentText("运行服务")
                    .setSmallIcon(icon)
                    .build();
            startForeground(NOTICE_ID, notification);
        } else {
            // Below API 26 a plain Notification is enough to enter the foreground.
            startForeground(NOTICE_ID, new Notification());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7695, new Class[]{}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Foreground state is entered right at creation, meeting the startForegroundService
        // requirement before any command is handled.
        super.onCreate();
        createNotificationChannel();
        binder = new LogBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{intent, flags, startId}, this, changeQuickRedirect, false, 7696, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((int) patchProxyResult.result);
        }
        handleIntent(intent,flags,startId);
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent, which handleIntent skips.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7699, new Class[]{}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (binder != null) {
            binder = null;
        }
        super.onDestroy();
        // Passing true also removes the notification.
        stopForeground(true);
    }

    public void sendLog(String level, String logContent, String logId) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{level, logContent, logId}, this, changeQuickRedirect, false, 7697, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // With no uploader registered in LogManager, the entry is dropped.
        HttpUploader httpUploader = LogManager.getInstance().getHttpUploader();
        if (httpUploader != null) {
            httpUploader.execute(level, logContent, logId);
        }
    }

    private void handleIntent(Intent intent, int flags, int startId) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{intent, flags, startId}, this, changeQuickRedirect, false, 7698, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (intent != null) {
            // An intent without REPORT_START reads false and stops the service instead of
            // uploading. Missing string extras arrive as null and are passed on as they are.
            boolean start = intent.getBooleanExtra(REPORT_START_KEY, false);
            String level = intent.getStringExtra(REPORT_LEVEL_KEY);
            String log = intent.getStringExtra(REPORT_LOG_KEY);
            String id = intent.getStringExtra(REPORT_ID_KEY);
            if (start) {
                sendLog(level,log,id);
            } else {
                stopSelf();
            }
        }
    }
}
