/*
 * Starts batches of file downloads through a Downloader and folds per-entity status events into
 * three callbacks: progress, start failure, and one finish call carrying the succeeded and failed
 * entities. downLoadFile resets all four lists, stores the callback and starts each DownloadInfo.
 * Entries that started are kept in activeInfos and startedInfos. onStatusChange, the hook handed
 * to the downloader in register, removes each completed or failed entry from activeInfos and fires
 * onDownLoadFinish once that list is empty. State lives on the instance, so on one instance a new
 * batch, register or deRegister discards the previous batch's lists.
 */
package com.cyredex.retail.westore.base.utils;

import android.content.Context;

import cn.fenvonix.downloader.DownloadListener;
import cn.fenvonix.downloader.Downloader;
import cn.fenvonix.downloader.core.DownloadTask;
import cn.fenvonix.downloader.entity.DownloadEntity;

import com.cyredex.retail.westore.base.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DownLoadFileUtil implements DownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "DownLoad";
    /**
     * Callback of the current batch; each downLoadFile call replaces it, so events from an earlier
     * unfinished batch go to the newer callback.
     */
    private DownloadListener callback;
    private Context context;
    private Downloader downloader = new Downloader();
    /**
     * Entries of this batch that have not yet completed or failed; the finish callback fires when
     * this becomes empty.
     */
    private List<DownloadInfo> activeInfos = new ArrayList<>();
    /**
     * Every entry that started in this batch, kept until the next reset; its size is the item
     * count used for multi-file progress.
     */
    private List<DownloadInfo> startedInfos = new ArrayList<>();
    /**
     * Completed entities, unique by URL, passed to onDownLoadFinish together with failedEntities.
     */
    private List<DownloadEntity> successEntities = new ArrayList<>();
    private List<DownloadEntity> failedEntities = new ArrayList<>();
    private static DownLoadFileUtil instance;

    /**
     * One requested download. onStatusChange expects to read it back from entity.getExtra(), and
     * updateProgress fills in totalSize, completedSize and isDownLoad on it.
     */
    public static class DownloadInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String tag;
        private String downloadUrlString;
        private String saveFileUrlString;
        private long totalSize;
        private long completedSize;
        private boolean isDownLoad = false;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 9691, new Class[]{Object.class}, Boolean.TYPE);
            // Equal when tag and download URL match, so both must be non-null on this side; the
            // save path and progress fields are ignored, so events match the first entry with the
            // same tag and URL.
            return proxyResult.isSupported ? (Boolean) proxyResult.result : this == o || (o != null && DownloadInfo.class == o
                    .getClass() && (tag.equals(((DownloadInfo) o).tag)) && downloadUrlString.equals(((DownloadInfo) o)
                    .downloadUrlString));
        }

        public long getCompletedSize() {
            return completedSize;
        }

        public String getDownloadUrlString() {
            return downloadUrlString;
        }

        public String getSaveFileUrlString() {
            return saveFileUrlString;
        }

        public String getTag() {
            return tag;
        }

        public long getTotalSize() {
            return totalSize;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9692, new Class[0], Integer.TYPE);
            // Hashes the same two fields equals compares, keeping hashCode consistent with equals.
            return proxyResult.isSupported ? (int) proxyResult.result : Objects.hash(tag, downloadUrlString);
        }

        public boolean isDownLoad() {
            return isDownLoad;
        }

        public void setCompletedSize(long completedSize) {
            this.completedSize = completedSize;
        }

        public void setDownLoad(boolean downLoad) {
            isDownLoad = downLoad;
        }

        public void setDownloadUrlString(String downloadUrlString) {
            this.downloadUrlString = downloadUrlString;
        }

        public void setSaveFileUrlString(String saveFileUrlString) {
            this.saveFileUrlString = saveFileUrlString;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9693, new Class[0], String.class);
            return proxyResult.isSupported ? (String) proxyResult.result : "DownloadInfo{" +
                    "tag='" + tag + '\'' +
                    ", downloadUrlString='" + downloadUrlString + '\'' +
                    ", totalSize=" + totalSize +
                    ", completedSize=" + completedSize +
                    ", isDownLoad=" + isDownLoad +
                    '}';
        }
    }

    public interface DownloadListener {
        void onDownLoading(long total, long completed);

        void onDownLoadFail(String tag);

        void onDownLoadFinish(List<DownloadEntity> successEntities, List<DownloadEntity> failureEntities);
    }

    /**
     * Lazily creates one shared instance with double-checked locking; the context of the first
     * call is kept and later callers' contexts are ignored.
     */
    public static DownLoadFileUtil getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9678, new Class[]{Context.class}, DownLoadFileUtil.class);
        if (proxyResult.isSupported) {
            return (DownLoadFileUtil) proxyResult.result;
        }
        if (instance == null) {
            synchronized (DownLoadFileUtil.class) {
                if (instance == null) {
                    instance = new DownLoadFileUtil(context);
                }
            }
        }
        return instance;
    }

    public void deRegister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forgets the current batch's lists, then detaches this listener from the downloader.
        clearLists();
        downloader.deRegister(context, this);
    }

    public void delete(Context context, String tag) {
        if (PatchProxy.proxy(new Object[]{context, tag}, this, changeQuickRedirect, false, 9681, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels by tag; no list is touched here, so activeInfos changes only if the downloader
        // reports the cancelled task through onStatusChange.
        downloader.cancel(context, tag, null);
    }

    /**
     * Wraps one entry in a list and takes the batch path, so it also resets any earlier batch's
     * state.
     */
    public void downLoadFile(String tag, String downloadUrlString, String saveFileUrlString, DownloadListener callback) {
        if (PatchProxy.proxy(new Object[]{tag, downloadUrlString, saveFileUrlString, callback}, this, changeQuickRedirect, false, 9683, new Class[]{String.class, String.class, String.class, DownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setTag(tag);
        downloadInfo.setDownloadUrlString(downloadUrlString);
        downloadInfo.setSaveFileUrlString(saveFileUrlString);
        List<DownloadInfo> infos = new ArrayList<>();
        infos.add(downloadInfo);
        downLoadFile(infos, callback);
    }

    @Override
    public void onStatusChange(DownloadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 9686, new Class[]{DownloadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Completed entities count as successes; paused or errored ones, and a null entity, take
        // the failure branch; every other status is treated as progress.
        if (entity != null && entity.getDownloadStatus() == DownloadTask.STATUS_COMPLETED) {
            AppConfig.e(logTag, "onStatusChange success: " + entity);
            // De-duplicated by URL, so repeated completion events for one URL add it once.
            if (isNewSuccessEntity(entity)) {
                successEntities.add(entity);
            }
            // Example: two started; the first completes and one entry is left, so nothing fires;
            // the second then fails, the list empties and finish runs with one success and one
            // failure.
            if (removeFinishedInfo((DownloadInfo) entity.getExtra())) {
                if (callback != null) {
                    callback.onDownLoadFinish(successEntities, failedEntities);
                }
            }
        } else if (entity != null && entity.getDownloadStatus() != DownloadTask.STATUS_PAUSE && entity.getDownloadStatus() != DownloadTask.STATUS_ERROR) {
            updateProgress(entity.getTotalSize(), entity.getCompletedSize(), (DownloadInfo) entity.getExtra());
        } else {
            AppConfig.e(logTag,"onStatusChange fail: "+entity);
            if (isNewFailedEntity(entity)) {
                failedEntities.add(entity);
            }
            // A paused task is counted as failed here and also ends its entry.
            if (removeFinishedInfo((DownloadInfo) entity.getExtra())) {
                if (callback != null) {
                    callback.onDownLoadFinish(successEntities, failedEntities);
                }
            }
        }
    }

    /**
     * Resets the batch lists and attaches this object to the downloader under the tag, so its
     * status events reach onStatusChange.
     */
    public void register(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 9679, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        clearLists();
        downloader.register(context, tag, this);
    }

    /**
     * Public too, so instances made outside getInstance have their own lists and callback.
     */
    public DownLoadFileUtil(Context context) {
        this.context = context;
    }

    private void clearLists() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activeInfos.clear();
        successEntities.clear();
        failedEntities.clear();
        startedInfos.clear();
    }

    /**
     * Scans every stored success for the same URL; matching is by URL only, so two tags for one
     * URL count once.
     */
    private synchronized boolean isNewSuccessEntity(DownloadEntity entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 9687, new Class[]{DownloadEntity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean isNew = true;
        for (DownloadEntity downloadEntity : successEntities) {
            if (downloadEntity.getUrl().equals(entity.getUrl())) {
                isNew = false;
            }
        }
        return isNew;
    }

    /**
     * Same URL-only scan as isNewSuccessEntity, over the failed list.
     */
    private synchronized boolean isNewFailedEntity(DownloadEntity entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 9688, new Class[]{DownloadEntity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean isNew = true;
        for (DownloadEntity downloadEntity : failedEntities) {
            if (downloadEntity.getUrl().equals(entity.getUrl())) {
                isNew = false;
            }
        }
        return isNew;
    }

    /**
     * Removes the first entry equal to info and reports whether none remain; once the list is
     * already empty any later event also returns true and fires onDownLoadFinish again.
     */
    private synchronized boolean removeFinishedInfo(DownloadInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 9689, new Class[]{DownloadInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        for (int i = 0; i < activeInfos.size(); i++) {
            DownloadInfo downloadInfo = activeInfos.get(i);
            if (info.equals(downloadInfo)) {
                activeInfos.remove(downloadInfo);
                break;
            }
        }
        return activeInfos.size() == 0;
    }

    /**
     * Like the four-argument form but with no save path, so null is passed as the save location to
     * downloader.start.
     */
    public void downLoadFile(String tag, String downloadUrlString, DownloadListener callback) {
        if (PatchProxy.proxy(new Object[]{tag, downloadUrlString, callback}, this, changeQuickRedirect, false, 9684, new Class[]{String.class, String.class, DownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setTag(tag);
        downloadInfo.setDownloadUrlString(downloadUrlString);
        List<DownloadInfo> infos = new ArrayList<>();
        infos.add(downloadInfo);
        downLoadFile(infos, callback);
    }


    private void updateProgress(Long total, Long completed, DownloadInfo curDownloadInfo) {
        synchronized (this) {
            if (PatchProxy.proxy(new Object[]{total, completed, curDownloadInfo}, this, changeQuickRedirect, false, 9690, new Class[]{Long.class, Long.class, DownloadInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // Events with a zero total are dropped and no progress is reported for them.
            if (total == 0) {
                return;
            }
            long downloadedSize = 0;
            // With one started entry the callback gets raw byte counts, e.g. onDownLoading(1000,
            // 250).
            if (startedInfos.size() == 1) {
                if (callback != null) {
                    callback.onDownLoading(total, completed);
                }
            } else {
                // Each event updates the matching entry, then recounts entries whose nonzero
                // completed size equals their total; once set, isDownLoad stays true. Example:
                // three started, one at 100 of 100 and two partial gives onDownLoading(3, 1).
                for (int i = 0; i < startedInfos.size(); i++) {
                    DownloadInfo downloadInfo = startedInfos.get(i);
                    if (curDownloadInfo.equals(downloadInfo)) {
                        downloadInfo.setTotalSize(total);
                        downloadInfo.setCompletedSize(completed);
                    }
                    if (downloadInfo.getCompletedSize() != 0 && downloadInfo.getTotalSize() == downloadInfo.getCompletedSize()) {
                        downloadInfo.setDownLoad(true);
                    }
                    if (downloadInfo.isDownLoad()) {
                        downloadedSize++;
                    }
                }
                if (callback != null) {
                    callback.onDownLoading(startedInfos.size(), downloadedSize);
                }
            }
        }
    }

    public void downLoadFile(List<DownloadInfo> downloadInfos, DownloadListener callback) {
        if (PatchProxy.proxy(new Object[]{downloadInfos, callback}, this, changeQuickRedirect, false, 9685, new Class[]{List.class, DownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drops an earlier batch's lists before its callback is replaced.
        clearLists();
        this.callback = callback;
        boolean isFirstDownLoadFail = false;
        if (downloadInfos != null && downloadInfos.size() != 0) {
            for (DownloadInfo downloadUrlString : downloadInfos) {
                downloader.setEntity(new DownloadEntity());
                // The application context is used, and the DownloadInfo itself is passed so
                // onStatusChange can cast entity.getExtra() back and match it by tag and URL.
                boolean result = downloader.start(context.getApplicationContext(), downloadUrlString.getDownloadUrlString(), downloadUrlString.getSaveFileUrlString(), downloadUrlString);
                if (result) {
                    activeInfos.add(downloadUrlString);
                    startedInfos.add(downloadUrlString);
                } else {
                    // Entries that fail to start stay out of both lists, so they never appear in
                    // onDownLoadFinish's failure list.
                    isFirstDownLoadFail = true;
                }
            }
            // An immediate failure is reported for a one-item batch, or when no entry started.
            // Otherwise, entries that failed to start are skipped silently.
            if ((downloadInfos.size() == 1 && isFirstDownLoadFail) || activeInfos.isEmpty()) {
                if (this.callback != null) {
                    // When several entries were given and none started, only the first entry's tag
                    // is reported.
                    this.callback.onDownLoadFail(downloadInfos.get(0).getTag());
                }
            }
        } else {
            // A null or empty list is reported as a failure with an empty tag string.
            if (this.callback != null) {
                this.callback.onDownLoadFail("");
            }
        }
    }
}
