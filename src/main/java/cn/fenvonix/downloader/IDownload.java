/*
 * Contract for a downloader driven by URL: start (optionally with a local path), pause, resume and
 * cancel each return a boolean, and cancelAll covers every download. register and deRegister
 * attach or detach a DownloadListener under an action name. The Serializable param travels with
 * each call, and setEntity supplies a DownloadEntity.
 */
package cn.fenvonix.downloader;

import android.content.Context;

import cn.fenvonix.downloader.entity.DownloadEntity;

import java.io.Serializable;

/**
 * 下载器接口
 */
public interface IDownload {
    boolean cancel(Context context, String url, Serializable param);

    boolean cancelAll(Context context, Serializable param);

    void deRegister(Context context, DownloadListener downloadListener);

    boolean pause(Context context, String url, Serializable param);

    void register(Context context, String action, DownloadListener downloadListener);

    boolean resume(Context context, String url, Serializable param);

    void setEntity(DownloadEntity entity);

    boolean start(Context context, String url, Serializable param);

    boolean start(Context context, String url, String localPath, Serializable param);
}
