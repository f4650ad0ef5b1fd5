/*
 * Shared helpers for the download code: they build the per-download broadcast action, send status
 * broadcasts inside this app, and choose the directory for cached downloads.
 */
package cn.fenvonix.downloader.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.fenvonix.downloader.service.DownloadReceiver;

import java.io.File;
import java.io.Serializable;

/**
 * 公共类
 */
public class CommonUtils {
    /**
     * 缓存文件目录名称
     */
    private static final String APK_CACHE_FILE_NAME = "apk";

    /**
     * 下载状态广播action
     */
    public static String getBroadcastAction(String url) {
        // An empty key gives the bare prefix, so every receiver with an empty getAction shares one
        // action. Otherwise Md5.MD5 of the key is appended to the prefix.
        return DownloadReceiver.INTENT_DOWNLOAD_RECEIVER_ACTION + (TextUtils.isEmpty(url) ? "" : Md5.MD5(url));
    }

    /**
     * 获取apk缓存目标,sdcard不可用时获取内存目录
     */
    public static String getSaveDirPath(Context context) {
        return getSaveDirPath(context, true);
    }

    public static long lObject2long(Long object) {
        // A null Long becomes 0 instead of throwing on unboxing.
        return object != null ? object : 0;
    }

    /**
     * 发送下载状态广播
     */
    public static void sendBroadcast(Context context, String url, Serializable downloadEntity) {
        // The string is used as the action unchanged, so a DownloadReceiver gets the broadcast
        // only if the string equals that receiver's getBroadcastAction value.
        Intent i = new Intent(url);
        i.setPackage(context.getPackageName());
        Log.e("test", "DownloadReceiver:" + DownloadReceiver.class.getName());
        i.putExtra(DownloadReceiver.INTENT_DOWNLOAD_ENTITY, downloadEntity);
        context.sendBroadcast(i);
    }

    /**
     * 获取apk缓存目标目录,sdcard不可用时获取内存目录
     */
    public static String getSaveDirPath(Context context, boolean suffix) {
        String saveDir = "";
        // The internal cache is used only when external storage is both unmounted and removable.
        // Otherwise the order is: external cache, then external Pictures files, then public
        // Downloads.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && Environment.isExternalStorageRemovable()) {
            // 外置存储已移除
            saveDir = context.getCacheDir().getAbsolutePath();
            if (!TextUtils.isEmpty(saveDir)
                    && !saveDir.endsWith(File.separator) && suffix) {
                saveDir += File.separator;
            }
        } else {
            File cache = context.getExternalCacheDir();
            if (cache == null) {
                cache = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            if (cache != null) {
                // For example, an external cache at /a/cache gives /a/cache/apk/ with suffix, or
                // /a/cache/apk without.
                saveDir = cache.getAbsolutePath() + File.separator
                        + APK_CACHE_FILE_NAME + (suffix ? File.separator : "");
                File path = new File(saveDir);
                path.mkdirs();
            } else {
                saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                if (!TextUtils.isEmpty(saveDir)
                        && !saveDir.endsWith(File.separator) && suffix) {
                    saveDir += File.separator;
                }
            }
        }
        // Without a suffix, one trailing separator is dropped.
        if (!suffix && saveDir.endsWith(File.separator)) {
            saveDir = saveDir.substring(0, saveDir.length() - 1);
        }

        return saveDir;
    }


}
