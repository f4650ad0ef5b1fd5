/*
 * Mutable, Serializable record of one download, shared by DownloadTask, its database row and
 * listeners. Status and sizes are boxed and start at 0, so unset values read as 0 rather than
 * null, though the setters accept null.
 */
package cn.fenvonix.downloader.entity;

import java.io.Serializable;

/**
 * 下载信息，随广播 / Intent 传递。
 * 状态：0 排队，-1 恢复，1 准备，2 下载中，3 取消，4 错误，5 完成，6 暂停，8 全部取消
 */
public class DownloadEntity implements Serializable {
    private String action;
    private String downloadId;
    private String saveDirPath;
    private String fileName;
    private String url;
    /**
     * Caller data carried with the entity. It must itself serialize for the entity to serialize,
     * and DownloadTask does not store it in the database row.
     */
    private Serializable extra;
    /**
     * Boxed; DownloadTask.getDownloadStatus reads null as 0.
     */
    private Integer downloadStatus = 0;
    /**
     * DownloadTask stores 0 here when the server gives no content length.
     */
    private Long totalSize = 0L;
    private Long completedSize = 0L;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Serializable getExtra() {
        return extra;
    }

    public void setExtra(Serializable extra) {
        this.extra = extra;
    }

    public Integer getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(Integer downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

    public Long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(Long completedSize) {
        this.completedSize = completedSize;
    }

    @Override
    public String toString() {
        // downloadId and extra are left out of this text.
        return "DownloadEntity{url='" + url + "', saveDirPath='" + saveDirPath + "', fileName='" + fileName
                + "', downloadStatus=" + downloadStatus + ", totalSize=" + totalSize
                + ", completedSize=" + completedSize + ", action='" + action + "'}";
    }
}
