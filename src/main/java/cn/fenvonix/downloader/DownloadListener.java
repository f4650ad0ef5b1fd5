/*
 * Single callback that receives the DownloadEntity whenever a download's status changes.
 */
package cn.fenvonix.downloader;

import cn.fenvonix.downloader.entity.DownloadEntity;

/**
 * 下载状态监听
 */
public interface DownloadListener {
    void onStatusChange(DownloadEntity entity);
}
