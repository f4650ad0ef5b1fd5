/*
 * Callbacks of a DownloadTask: onPrepare, then onStart and repeated onDownloading, ending in
 * onPause, onCancel, onCompleted or onError; an error or 416 can skip onStart.
 */
package cn.fenvonix.downloader.core;

/**
 * 下载任务状态回调
 */
public interface DownloadTaskListener {
    void onPrepare(DownloadTask downloadTask);

    void onStart(DownloadTask downloadTask);

    void onDownloading(DownloadTask downloadTask);

    void onPause(DownloadTask downloadTask);

    void onCancel(DownloadTask downloadTask);

    void onCompleted(DownloadTask downloadTask);

    void onError(DownloadTask downloadTask, int errorCode);
}
