/*
 * Base receiver for download status broadcasts: onReceive passes an intent to onProcess only when
 * its action equals CommonUtils.getBroadcastAction applied to the subclass's getAction.
 */
package cn.fenvonix.downloader.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fenvonix.downloader.utils.CommonUtils;

/**
 * 下载状态监听广播
 */
public abstract class DownloadReceiver extends BroadcastReceiver {
    public static String INTENT_DOWNLOAD_ENTITY = "INTENT_DOWNLOAD_ENTITY";
    public static String INTENT_DOWNLOAD_RECEIVER_ACTION = "INTENT_DOWNLOAD_RECEIVER_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = CommonUtils.getBroadcastAction(getAction());
        // A compareTo result of zero means the strings are equal, and an intent with no action is
        // dropped.
        if (intent.getAction() != null && intent.getAction().compareTo(action) == 0) {
            onProcess(context, intent);
        }
    }

    public abstract void onProcess(Context context, Intent intent);

    public abstract String getAction();
}
