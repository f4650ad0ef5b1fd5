package cn.fenvonix.downloader.core;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import cn.fenvonix.downloader.dao.DaoMaster;
import cn.fenvonix.downloader.dao.DownloadDBEntity;
import cn.fenvonix.downloader.dao.DownloadDao;
import cn.fenvonix.downloader.entity.DownloadEntity;
import cn.fenvonix.downloader.log.Log;
import cn.fenvonix.downloader.utils.CommonUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 下载任务管理类
 * 1) 配置 数据库
 * 2）初始化线程池
 */
public class DownloadManager implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static DownloadDao downloadDao;
    private static DownloadManager downloadManager;
    private static final String TAG = "DownloadManager";
    private Call.Factory client;
    private ExecutorService executorService;
    private int mPoolSize;
    private Map<String, Future> futureMap;
    private Map<String, DownloadTask> currentTaskList;
    private Context context;

    private DownloadManager() {
        this.mPoolSize = 6;
        this.currentTaskList = new HashMap<String, DownloadTask>();
        init();
    }

    private DownloadManager(Context context2) {
        this.mPoolSize = 6;
        this.currentTaskList = new HashMap<String, DownloadTask>();
        this.context = context2;
        init();
    }

    private DownloadManager(Call.Factory client2, Context context2) {
        this.mPoolSize = 6;
        this.currentTaskList = new HashMap<String, DownloadTask>();
        this.context = context2;
        init(client2);
    }

    /**
     * Single shared instance; every call replaces its context, so the latest caller's context is
     * used for later default paths. The first call fixes the database and thread pool for the
     * process.
     */
    public static DownloadManager getInstance(Context context2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context2}, null, changeQuickRedirect, true, 258, new Class[]{Context.class}, DownloadManager.class);
        if (proxy.isSupported) {
            return (DownloadManager) proxy.result;
        }
        if (downloadManager == null) {
            downloadManager = new DownloadManager(context2);
        }
        downloadManager.setContext(context2);
        return downloadManager;
    }

    public static DownloadManager getInstance(Call.Factory client2, Context context2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{client2, context2}, null, changeQuickRedirect, true, 259, new Class[]{Call.Factory.class, Context.class}, DownloadManager.class);
        if (proxy.isSupported) {
            return (DownloadManager) proxy.result;
        }
        // A client given here on first creation or on a later call replaces the current one; a
        // null client keeps it, as init falls back to the default.
        if (downloadManager == null) {
            downloadManager = new DownloadManager(client2, context2);
        } else if (client2 != null) {
            downloadManager.setHttpClient(client2);
        }
        downloadManager.setContext(context2);
        return downloadManager;
    }

    private void init(Call.Factory client2) {
        if (!PatchProxy.proxy(new Object[]{client2}, this, changeQuickRedirect, false, 256, new Class[]{Call.Factory.class}, Void.TYPE).isSupported) {
            // At most six downloads run at once; further submissions wait in the pool's queue.
            this.executorService = Executors.newFixedThreadPool(this.mPoolSize);
            this.futureMap = new HashMap();
            // The database is opened with the context stored just before this call; the static dao
            // is rebuilt for each new instance.
            downloadDao = new DaoMaster(new DaoMaster.DevOpenHelper(this.context, "downloadDB", null).getWritableDatabase()).newSession().getDownloadDao();
            if (client2 != null) {
                this.client = client2;
            } else {
                this.client = new OkHttpClient();
            }
        }
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 257, new Class[0], Void.TYPE).isSupported) {
            init(null);
        }
    }

    private void setContext(Context context2) {
        this.context = context2;
    }

    private void setHttpClient(Call.Factory client2) {
        this.client = client2;
    }

    public synchronized void addDownloadListener(DownloadTask downloadTask, DownloadTaskListener downloadTaskListener) {
        if (PatchProxy.proxy(new Object[]{downloadTask, downloadTaskListener}, this, changeQuickRedirect, false, 265, new Class[]{DownloadTask.class, DownloadTaskListener.class}, Void.TYPE).isSupported) {
            return;
        }
        downloadTask.addDownloadListener(downloadTaskListener);
    }

    public synchronized DownloadTask addDownloadTask(DownloadTask downloadTask) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadTask}, this, changeQuickRedirect, false, 267, new Class[]{DownloadTask.class}, DownloadTask.class);
        if (proxy.isSupported) {
            return (DownloadTask) proxy.result;
        }
        return addDownloadTask(downloadTask, null);
    }

    public synchronized DownloadTask addDownloadTask(DownloadTask downloadTask, DownloadTaskListener downloadTaskListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadTask, downloadTaskListener}, this, changeQuickRedirect, false, 263, new Class[]{DownloadTask.class, DownloadTaskListener.class}, DownloadTask.class);
        if (proxy.isSupported) {
            return (DownloadTask) proxy.result;
        }
        Log.v(TAG, "addDownloadTask");
        DownloadTask downloadTask2 = this.currentTaskList.get(downloadTask.getDownloadId());
        // A task id is accepted again only when no task is held for it or the held one is in
        // status 3, 4, 5 or 6; any other status returns the existing task unchanged, so the same
        // id is never submitted twice while it may still be running.
        if (downloadTask2 == null || downloadTask2.getDownloadStatus() == 3 || downloadTask2.getDownloadStatus() == 4 || downloadTask2.getDownloadStatus() == 6 || downloadTask2.getDownloadStatus() == 5) {
            this.currentTaskList.put(downloadTask.getDownloadId(), downloadTask);
            // Status is reset to 0 before submission, and the shared dao and HTTP client are
            // attached here, so a task built elsewhere never needs them set by the caller.
            downloadTask.downloadStatus(0).downloadDao(downloadDao).httpClient(this.client);
            downloadTask.addDownloadListener(downloadTaskListener);
            // An empty save directory falls back to the context's default; with the no-argument
            // constructor the context is null until getInstance sets it.
            if (TextUtils.isEmpty(downloadTask.getSaveDirPath())) {
                downloadTask.saveDirPath(CommonUtils.getSaveDirPath(this.context));
            }
            // The row is written only when none exists for this id, so an earlier row, with its
            // saved total and completed sizes, is kept rather than overwritten.
            if (getDBTaskById(downloadTask.getDownloadId()) == null) {
                downloadDao.insertOrReplace(new DownloadDBEntity(downloadTask.getDownloadId(), CommonUtils.lObject2long(downloadTask.getTotalSize()), CommonUtils.lObject2long(downloadTask.getCompletedSize()), downloadTask.getUrl(), downloadTask.getSaveDirPath(), downloadTask.getFileName(), downloadTask.getDownloadStatus()));
            }
            Log.v(TAG, "addDownloadTask START task");
            // The future is kept by id so that later calls can find the running submission;
            // submitting again for the same id replaces the entry.
            Future<?> submit = this.executorService.submit(downloadTask);
            this.futureMap.put(downloadTask.getDownloadId(), submit);
            return downloadTask;
        }
        Log.v(TAG, "task already exist  status:" + downloadTask2.getDownloadStatus());
        return downloadTask2;
    }

    public synchronized void cancel(DownloadTask downloadTask) {
        if (!PatchProxy.proxy(new Object[]{downloadTask}, this, changeQuickRedirect, false, 268, new Class[]{DownloadTask.class}, Void.TYPE).isSupported && downloadTask != null) {
            // The task is told to stop before it is dropped from both maps, so no caller can look
            // it up mid-cancel; its database row is deleted last, which also removes
            // resume-from-database for this id.
            downloadTask.cancel();
            this.currentTaskList.remove(downloadTask.getDownloadId());
            this.futureMap.remove(downloadTask.getDownloadId());
            downloadTask.downloadStatus(3);
            downloadDao.deleteByKey(downloadTask.getDownloadId());
        }
    }

    /**
     * The argument is not used; every task held in memory or stored in the database is cancelled.
     */
    public synchronized void cancelAll(DownloadEntity downloadEntity) {
        if (!PatchProxy.proxy(new Object[]{downloadEntity}, this, changeQuickRedirect, false, 269, new Class[]{DownloadEntity.class}, Void.TYPE).isSupported) {
            // loadAllTask returns a new list, so cancel can remove entries from currentTaskList
            // while this loop walks it.
            List<DownloadTask> loadAllTask = loadAllTask();
            if (loadAllTask != null) {
                for (int i = 0; i < loadAllTask.size(); i++) {
                    cancel(loadAllTask.get(i));
                }
            }
        }
    }

    public synchronized void cancel(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 270, new Class[]{String.class}, Void.TYPE).isSupported) {
            DownloadTask taskById = getTaskById(str);
            if (taskById != null) {
                cancel(taskById);
            } else {
                // With no task in memory or in the database only the row path remains; the file
                // path joins directory and name with no separator, so the directory is expected to
                // end with one.
                DownloadDBEntity load = downloadDao.load(str);
                if (load != null) {
                    File file = new File(load.getSaveDirPath() + load.getFileName());
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // The key is deleted even when no row was found, which is harmless and keeps this
                // path unconditional.
                downloadDao.deleteByKey(str);
            }
        }
    }

    public synchronized DownloadTask getCurrentTaskById(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 276, new Class[]{String.class}, DownloadTask.class);
        if (proxy.isSupported) {
            return (DownloadTask) proxy.result;
        }
        return this.currentTaskList.get(str);
    }

    /**
     * The live map is returned, not a copy, and reads of it are not synchronized.
     */
    public Map<String, DownloadTask> getCurrentTaskList() {
        return this.currentTaskList;
    }

    public synchronized DownloadTask getDBTaskById(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 278, new Class[]{String.class}, DownloadTask.class);
        if (proxy.isSupported) {
            return (DownloadTask) proxy.result;
        }
        DownloadDBEntity load = downloadDao.load(str);
        if (load != null) {
            // Each call builds a new task from the row, so two calls for one id give two distinct
            // objects.
            return DownloadTask.parse(load);
        }
        return null;
    }

    public synchronized DownloadEntity getDownloadEntity(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 262, new Class[]{String.class}, DownloadEntity.class);
        if (proxy.isSupported) {
            return (DownloadEntity) proxy.result;
        }
        DownloadEntity downloadEntity2 = null;
        // Only status 5 counts; a task held in memory in any other status falls through to the
        // database row.
        if (!(this.currentTaskList == null || this.currentTaskList.get(str) == null)) {
            DownloadTask downloadTask = this.currentTaskList.get(str);
            if (downloadTask != null && downloadTask.getDownloadStatus() == 5) {
                downloadEntity2 = downloadTask.getEntity();
            }
        }
        // The database row is consulted only when memory gave no status-5 entity, and is copied
        // field by field into a new entity.
        if (downloadEntity2 == null && downloadDao != null) {
            DownloadDBEntity load = downloadDao.load(str);
            if (load != null && load.getDownloadStatus().intValue() == 5) {
                downloadEntity2 = new DownloadEntity();
                downloadEntity2.setCompletedSize(load.getCompletedSize());
                downloadEntity2.setDownloadId(load.getDownloadId());
                downloadEntity2.setDownloadStatus(load.getDownloadStatus());
                downloadEntity2.setFileName(load.getFileName());
                downloadEntity2.setSaveDirPath(load.getSaveDirPath());
                downloadEntity2.setTotalSize(load.getTotalSize());
                downloadEntity2.setUrl(load.getUrl());
            }
        }
        return downloadEntity2;
    }

    public synchronized DownloadTask getTaskById(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 277, new Class[]{String.class}, DownloadTask.class);
        if (proxy.isSupported) {
            return (DownloadTask) proxy.result;
        }
        DownloadTask currentTaskById = getCurrentTaskById(str);
        if (currentTaskById != null) {
            return currentTaskById;
        }
        return getDBTaskById(str);
    }

    /**
     * True only when both a finished status (5) and an existing file agree, checked first in
     * memory and then in the database; a file present with another status, or status 5 with the
     * file gone, gives false.
     */
    public synchronized boolean isDownloaded(String str) {
        boolean z;
        boolean z2;
        boolean z3;
        boolean z4 = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 260, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            z = ((Boolean) proxy.result).booleanValue();
        } else {
            boolean z5 = false;
            if (!(this.currentTaskList == null || this.currentTaskList.get(str) == null)) {
                DownloadTask downloadTask = this.currentTaskList.get(str);
                if (downloadTask == null || TextUtils.isEmpty(downloadTask.getSaveDirPath()) || TextUtils.isEmpty(downloadTask.getFileName())) {
                    z3 = false;
                } else {
                    z3 = true;
                }
                if (z3) {
                    // Here directory and name are joined by File, unlike cancel(String), so no
                    // trailing separator is needed.
                    z3 = new File(new File(downloadTask.getSaveDirPath(), downloadTask.getFileName()).getAbsolutePath()).exists();
                }
                if (z3 && downloadTask != null && downloadTask.getDownloadStatus() == 5) {
                    z5 = true;
                }
            }
            // The database check runs only when the memory check failed; if it ran, its result
            // decides alone.
            if (!z5 && downloadDao != null) {
                DownloadDBEntity load = downloadDao.load(str);
                if (load == null || TextUtils.isEmpty(load.getSaveDirPath()) || TextUtils.isEmpty(load.getFileName())) {
                    z2 = false;
                } else {
                    z2 = true;
                }
                if (z2) {
                    z2 = new File(new File(load.getSaveDirPath(), load.getFileName()).getAbsolutePath()).exists();
                }
                if (!z2 || load == null || load.getDownloadStatus().intValue() != 5) {
                    z4 = false;
                }
                z = z4;
            } else if (z5) {
                z = z5;
            } else {
                z = false;
            }
        }
        return z;
    }

    public synchronized boolean isExist(String str) {
        boolean z;
        boolean z2 = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 261, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            z = ((Boolean) proxy.result).booleanValue();
        } else if (!(this.currentTaskList == null || this.currentTaskList.get(str) == null)) {
            // Reaching this branch means the lookup was non-null, so the result is always true
            // here.
            z = this.currentTaskList.get(str) != null;
        } else if (downloadDao == null) {
            z = z2;
        } else {
            // A row in any status counts as existing, including unfinished ones.
            z = downloadDao.load(str) != null;
        }
        return z;
    }

    public synchronized List<DownloadDBEntity> loadAllDownloadEntityFromDB() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 273, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return downloadDao.loadAll();
    }

    public synchronized List<DownloadTask> loadAllDownloadTaskFromDB() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 274, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList<DownloadTask> arrayList = null;
        List<DownloadDBEntity> loadAllDownloadEntityFromDB = loadAllDownloadEntityFromDB();
        if (loadAllDownloadEntityFromDB != null && !loadAllDownloadEntityFromDB.isEmpty()) {
            arrayList = new ArrayList<>();
            for (DownloadDBEntity parse : loadAllDownloadEntityFromDB) {
                arrayList.add(DownloadTask.parse(parse));
            }
        }
        return arrayList;
    }

    public synchronized List<DownloadTask> loadAllTask() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 275, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<DownloadTask> loadAllDownloadTaskFromDB = loadAllDownloadTaskFromDB();
        Map<String, DownloadTask> currentTaskList2 = getCurrentTaskList();
        ArrayList arrayList = new ArrayList();
        if (currentTaskList2 != null) {
            arrayList.addAll(currentTaskList2.values());
        }
        // When either side is empty the lists are simply joined; otherwise database tasks are
        // added only if not already held, using DownloadTask's equals, since parse always builds
        // new objects.
        if (arrayList.isEmpty() || loadAllDownloadTaskFromDB == null) {
            if (loadAllDownloadTaskFromDB != null) {
                arrayList.addAll(loadAllDownloadTaskFromDB);
            }
        } else {
            for (DownloadTask next : loadAllDownloadTaskFromDB) {
                if (!arrayList.contains(next)) {
                    arrayList.add(next);
                }
            }
        }
        return arrayList;
    }

    public synchronized void pause(DownloadTask downloadTask) {
        if (!PatchProxy.proxy(new Object[]{downloadTask}, this, changeQuickRedirect, false, 271, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
            // Pausing only sets status 6; the future is left in futureMap and the task is expected
            // to observe the status and stop itself.
            downloadTask.downloadStatus(6);
        }
    }

    public synchronized void removeDownloadListener(DownloadTask downloadTask, DownloadTaskListener downloadTaskListener) {
        if (!PatchProxy.proxy(new Object[]{downloadTask, downloadTaskListener}, this, changeQuickRedirect, false, 266, new Class[]{DownloadTask.class, DownloadTaskListener.class}, Void.TYPE).isSupported) {
            downloadTask.removeDownloadListener(downloadTaskListener);
        }
    }

    public synchronized DownloadTask resume(String str) {
        DownloadTask downloadTask;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 264, new Class[]{String.class}, DownloadTask.class);
        if (proxy.isSupported) {
            downloadTask = (DownloadTask) proxy.result;
        } else {
            downloadTask = getCurrentTaskById(str);
            if (downloadTask != null) {
                // A task held in memory is resubmitted only from status 6; in any other status it
                // is returned untouched.
                if (downloadTask.getDownloadStatus() == 6) {
                    // Status -1 marks the resubmitted task before it runs, distinct from the 0
                    // given to newly added tasks.
                    downloadTask.downloadStatus(-1);
                    Future<?> submit = this.executorService.submit(downloadTask);
                    this.futureMap.put(downloadTask.getDownloadId(), submit);
                }
            } else {
                // A task found only in the database is put into memory and submitted whatever its
                // stored status, including a finished one.
                downloadTask = getDBTaskById(str);
                if (downloadTask != null) {
                    downloadTask.downloadStatus(-1);
                    this.currentTaskList.put(str, downloadTask);
                    Future<?> submit2 = this.executorService.submit(downloadTask);
                    this.futureMap.put(downloadTask.getDownloadId(), submit2);
                }
            }
        }
        return downloadTask;
    }

    public synchronized void pause(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 272, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The lookup may build a task from the database; pausing such a fresh copy only
            // changes that copy and leaves the stored row as it was.
            DownloadTask taskById = getTaskById(str);
            if (taskById != null) {
                pause(taskById);
            }
        }
    }
}
