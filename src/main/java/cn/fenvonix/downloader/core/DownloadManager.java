/*
 * Keeps a single shared manager that runs download tasks on a fixed pool of six threads and
 * records each task in a local database table so that it outlives the in-memory list. A task
 * enters through addDownloadTask or resume: it is placed in currentTaskList, linked to the shared
 * DAO and HTTP client, and submitted to the pool, with its Future kept in futureMap under the same
 * download id. Lookups and status checks try the in-memory task first and then the database row.
 * Every method except the small setters and getters first offers the call to PatchProxy and
 * returns the patch's result when isSupported is true.
 */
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
    /**
     * Passed to every PatchProxy.proxy call in this class, so a non-null redirect installed here
     * can take over those methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and shared by every method; each run of init builds a new DAO from the database named
     * downloadDB and replaces this one.
     */
    private static DownloadDao downloadDao;
    /**
     * Created on the first getInstance call and reused by later calls.
     */
    private static DownloadManager downloadManager;
    private static final String TAG = "DownloadManager";
    /**
     * Handed to each task in addDownloadTask; it is an OkHttpClient unless a non-null client
     * reaches init or setHttpClient.
     */
    private Call.Factory client;
    private ExecutorService executorService;
    private int mPoolSize;
    /**
     * Holds the latest Future per download id; a resubmit overwrites the entry and cancel removes
     * it.
     */
    private Map<String, Future> futureMap;
    /**
     * In-memory tasks by download id; entries stay after pause, error or completion and leave only
     * through cancel.
     */
    private Map<String, DownloadTask> currentTaskList;
    private Context context;

    /**
     * Leaves context null, so init opens the database helper with a null context.
     */
    private DownloadManager() {
        this.mPoolSize = 6;
        this.currentTaskList = new HashMap<String, DownloadTask>();
        init();
    }

    private DownloadManager(Context context) {
        this.mPoolSize = 6;
        this.currentTaskList = new HashMap<String, DownloadTask>();
        // The context is assigned before init because init opens the database through
        // this.context.
        this.context = context;
        init();
    }

    private DownloadManager(Call.Factory client, Context context) {
        this.mPoolSize = 6;
        this.currentTaskList = new HashMap<String, DownloadTask>();
        this.context = context;
        init(client);
    }

    /**
     * After the first call, a new context only replaces the stored field; the pool, database and
     * DAO built from the first context stay in use.
     */
    public static DownloadManager getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 258, new Class[]{Context.class}, DownloadManager.class);
        if (proxy.isSupported) {
            return (DownloadManager) proxy.result;
        }
        if (downloadManager == null) {
            downloadManager = new DownloadManager(context);
        }
        downloadManager.setContext(context);
        return downloadManager;
    }

    public static DownloadManager getInstance(Call.Factory client, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{client, context}, null, changeQuickRedirect, true, 259, new Class[]{Call.Factory.class, Context.class}, DownloadManager.class);
        if (proxy.isSupported) {
            return (DownloadManager) proxy.result;
        }
        // A client given here on first creation or on a later call replaces the current one; a
        // null client keeps it, as init falls back to the default.
        if (downloadManager == null) {
            downloadManager = new DownloadManager(client, context);
        } else if (client != null) {
            downloadManager.setHttpClient(client);
        }
        downloadManager.setContext(context);
        return downloadManager;
    }

    /**
     * Shared by all constructors, which set mPoolSize first because the pool size is read here.
     */
    private void init(Call.Factory client) {
        if (!PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 256, new Class[]{Call.Factory.class}, Void.TYPE).isSupported) {
            this.executorService = Executors.newFixedThreadPool(this.mPoolSize);
            this.futureMap = new HashMap();
            downloadDao = new DaoMaster(new DaoMaster.DevOpenHelper(this.context, "downloadDB", null).getWritableDatabase()).newSession().getDownloadDao();
            if (client != null) {
                this.client = client;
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

    private void setContext(Context context) {
        this.context = context;
    }

    private void setHttpClient(Call.Factory client) {
        this.client = client;
    }

    /**
     * Forwards straight to the task without checking whether the manager holds that task.
     */
    public synchronized void addDownloadListener(DownloadTask downloadTask, DownloadTaskListener downloadTaskListener) {
        if (PatchProxy.proxy(new Object[]{downloadTask, downloadTaskListener}, this, changeQuickRedirect, false, 265, new Class[]{DownloadTask.class, DownloadTaskListener.class}, Void.TYPE).isSupported) {
            return;
        }
        downloadTask.addDownloadListener(downloadTaskListener);
    }

    /**
     * Same as the two-argument form with a null listener.
     */
    public synchronized DownloadTask addDownloadTask(DownloadTask downloadTask) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadTask}, this, changeQuickRedirect, false, 267, new Class[]{DownloadTask.class}, DownloadTask.class);
        if (proxy.isSupported) {
            return (DownloadTask) proxy.result;
        }
        return addDownloadTask(downloadTask, null);
    }

    /**
     * Starts the task, or returns the instance already held for the same id when that one is not
     * in a finished, stopped or paused state.
     */
    public synchronized DownloadTask addDownloadTask(DownloadTask downloadTask, DownloadTaskListener downloadTaskListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadTask, downloadTaskListener}, this, changeQuickRedirect, false, 263, new Class[]{DownloadTask.class, DownloadTaskListener.class}, DownloadTask.class);
        if (proxy.isSupported) {
            return (DownloadTask) proxy.result;
        }
        Log.v(TAG, "addDownloadTask");
        DownloadTask existingTask = this.currentTaskList.get(downloadTask.getDownloadId());
        // Replacement is allowed only for an absent, cancelled, failed, paused or completed task.
        // For example, if task "a" is still running, a second add for "a" returns the running
        // object, and the new object and its listener are not used.
        if (existingTask == null || existingTask.getDownloadStatus() == DownloadTask.STATUS_CANCEL || existingTask.getDownloadStatus() == DownloadTask.STATUS_ERROR || existingTask.getDownloadStatus() == DownloadTask.STATUS_PAUSE || existingTask.getDownloadStatus() == DownloadTask.STATUS_COMPLETED) {
            this.currentTaskList.put(downloadTask.getDownloadId(), downloadTask);
            // The status, DAO and client must be set before submit, since the task runs on a pool
            // thread as soon as it is queued.
            downloadTask.downloadStatus(0).downloadDao(downloadDao).httpClient(this.client);
            downloadTask.addDownloadListener(downloadTaskListener);
            // A task with no directory gets the default save directory from CommonUtils for the
            // current context.
            if (TextUtils.isEmpty(downloadTask.getSaveDirPath())) {
                downloadTask.saveDirPath(CommonUtils.getSaveDirPath(this.context));
            }
            // A row is written only when none exists for this id, so the row of an earlier paused
            // or failed run, with its stored sizes, is kept.
            if (getDBTaskById(downloadTask.getDownloadId()) == null) {
                downloadDao.insertOrReplace(new DownloadDBEntity(downloadTask.getDownloadId(), CommonUtils.lObject2long(downloadTask.getTotalSize()), CommonUtils.lObject2long(downloadTask.getCompletedSize()), downloadTask.getUrl(), downloadTask.getSaveDirPath(), downloadTask.getFileName(), downloadTask.getDownloadStatus()));
            }
            Log.v(TAG, "addDownloadTask START task");
            // The Future is stored under the download id so a later cancel can drop it from
            // futureMap.
            Future<?> submit = this.executorService.submit(downloadTask);
            this.futureMap.put(downloadTask.getDownloadId(), submit);
            return downloadTask;
        }
        Log.v(TAG, "task already exist  status:" + existingTask.getDownloadStatus());
        return existingTask;
    }

    /**
     * Stops the task, then removes every record of it: both maps and the database row. After this,
     * loadAllTask and resume no longer find the id.
     */
    public synchronized void cancel(DownloadTask downloadTask) {
        if (!PatchProxy.proxy(new Object[]{downloadTask}, this, changeQuickRedirect, false, 268, new Class[]{DownloadTask.class}, Void.TYPE).isSupported && downloadTask != null) {
            downloadTask.cancel();
            this.currentTaskList.remove(downloadTask.getDownloadId());
            this.futureMap.remove(downloadTask.getDownloadId());
            downloadTask.downloadStatus(DownloadTask.STATUS_CANCEL);
            downloadDao.deleteByKey(downloadTask.getDownloadId());
        }
    }

    /**
     * Cancels every task that loadAllTask returns, both in-memory tasks and tasks known only from
     * database rows.
     */
    public synchronized void cancelAll(DownloadEntity downloadEntity) {
        if (!PatchProxy.proxy(new Object[]{downloadEntity}, this, changeQuickRedirect, false, 269, new Class[]{DownloadEntity.class}, Void.TYPE).isSupported) {
            List<DownloadTask> tasks = loadAllTask();
            if (tasks != null) {
                for (int i = 0; i < tasks.size(); i++) {
                    cancel(tasks.get(i));
                }
            }
        }
    }

    /**
     * Works from an id: a task found in memory or rebuilt from the database goes through
     * cancel(DownloadTask); otherwise the row's file, if present, is deleted along with the row.
     */
    public synchronized void cancel(String downloadId) {
        if (!PatchProxy.proxy(new Object[]{downloadId}, this, changeQuickRedirect, false, 270, new Class[]{String.class}, Void.TYPE).isSupported) {
            DownloadTask taskById = getTaskById(downloadId);
            if (taskById != null) {
                cancel(taskById);
            } else {
                DownloadDBEntity dbEntity = downloadDao.load(downloadId);
                if (dbEntity != null) {
                    File file = new File(dbEntity.getSaveDirPath() + dbEntity.getFileName());
                    if (file.exists()) {
                        file.delete();
                    }
                }
                downloadDao.deleteByKey(downloadId);
            }
        }
    }

    public synchronized DownloadTask getCurrentTaskById(String downloadId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadId}, this, changeQuickRedirect, false, 276, new Class[]{String.class}, DownloadTask.class);
        if (proxy.isSupported) {
            return (DownloadTask) proxy.result;
        }
        return this.currentTaskList.get(downloadId);
    }

    /**
     * Returns the live map itself, so callers see later additions and removals, and reading it
     * takes no lock.
     */
    public Map<String, DownloadTask> getCurrentTaskList() {
        return this.currentTaskList;
    }

    /**
     * Builds a fresh task from the stored row, or returns null when no row exists for this id.
     */
    public synchronized DownloadTask getDBTaskById(String downloadId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadId}, this, changeQuickRedirect, false, 278, new Class[]{String.class}, DownloadTask.class);
        if (proxy.isSupported) {
            return (DownloadTask) proxy.result;
        }
        DownloadDBEntity dbEntity = downloadDao.load(downloadId);
        if (dbEntity != null) {
            return DownloadTask.parse(dbEntity);
        }
        return null;
    }

    /**
     * Returns an entity only for a completed download. The in-memory task is checked first;
     * otherwise a completed database row is copied field by field into a new DownloadEntity. Any
     * other case yields null.
     */
    public synchronized DownloadEntity getDownloadEntity(String downloadId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadId}, this, changeQuickRedirect, false, 262, new Class[]{String.class}, DownloadEntity.class);
        if (proxy.isSupported) {
            return (DownloadEntity) proxy.result;
        }
        DownloadEntity finishedEntity = null;
        if (!(this.currentTaskList == null || this.currentTaskList.get(downloadId) == null)) {
            DownloadTask downloadTask = this.currentTaskList.get(downloadId);
            if (downloadTask != null && downloadTask.getDownloadStatus() == DownloadTask.STATUS_COMPLETED) {
                finishedEntity = downloadTask.getEntity();
            }
        }
        if (finishedEntity == null && downloadDao != null) {
            DownloadDBEntity dbEntity = downloadDao.load(downloadId);
            if (dbEntity != null && dbEntity.getDownloadStatus().intValue() == DownloadTask.STATUS_COMPLETED) {
                finishedEntity = new DownloadEntity();
                finishedEntity.setCompletedSize(dbEntity.getCompletedSize());
                finishedEntity.setDownloadId(dbEntity.getDownloadId());
                finishedEntity.setDownloadStatus(dbEntity.getDownloadStatus());
                finishedEntity.setFileName(dbEntity.getFileName());
                finishedEntity.setSaveDirPath(dbEntity.getSaveDirPath());
                finishedEntity.setTotalSize(dbEntity.getTotalSize());
                finishedEntity.setUrl(dbEntity.getUrl());
            }
        }
        return finishedEntity;
    }

    /**
     * An in-memory task takes precedence over the database row, so its live status is the one
     * returned.
     */
    public synchronized DownloadTask getTaskById(String downloadId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadId}, this, changeQuickRedirect, false, 277, new Class[]{String.class}, DownloadTask.class);
        if (proxy.isSupported) {
            return (DownloadTask) proxy.result;
        }
        DownloadTask currentTaskById = getCurrentTaskById(downloadId);
        if (currentTaskById != null) {
            return currentTaskById;
        }
        return getDBTaskById(downloadId);
    }

    /**
     * True only when a completed record also has its file on disk at saveDirPath/fileName. The
     * in-memory task is checked first; if it does not qualify, the database row must pass the same
     * test on its own. A completed task whose file has been deleted therefore counts as not
     * downloaded.
     */
    public synchronized boolean isDownloaded(String downloadId) {
        boolean downloaded;
        boolean dbFileExists;
        boolean taskFileExists;
        boolean dbDownloaded = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadId}, this, changeQuickRedirect, false, 260, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            downloaded = ((Boolean) proxy.result).booleanValue();
        } else {
            boolean taskDownloaded = false;
            if (!(this.currentTaskList == null || this.currentTaskList.get(downloadId) == null)) {
                DownloadTask downloadTask = this.currentTaskList.get(downloadId);
                if (downloadTask == null || TextUtils.isEmpty(downloadTask.getSaveDirPath()) || TextUtils.isEmpty(downloadTask.getFileName())) {
                    taskFileExists = false;
                } else {
                    taskFileExists = true;
                }
                if (taskFileExists) {
                    taskFileExists = new File(new File(downloadTask.getSaveDirPath(), downloadTask.getFileName()).getAbsolutePath()).exists();
                }
                // Both conditions must hold: the file exists and the task status is completed.
                if (taskFileExists && downloadTask != null && downloadTask.getDownloadStatus() == DownloadTask.STATUS_COMPLETED) {
                    taskDownloaded = true;
                }
            }
            // This branch is reached only when the in-memory task did not qualify; a null DAO
            // leads to false.
            if (!taskDownloaded && downloadDao != null) {
                DownloadDBEntity dbEntity = downloadDao.load(downloadId);
                if (dbEntity == null || TextUtils.isEmpty(dbEntity.getSaveDirPath()) || TextUtils.isEmpty(dbEntity.getFileName())) {
                    dbFileExists = false;
                } else {
                    dbFileExists = true;
                }
                if (dbFileExists) {
                    dbFileExists = new File(new File(dbEntity.getSaveDirPath(), dbEntity.getFileName()).getAbsolutePath()).exists();
                }
                // For example, a row with a completed status whose file is missing gives false
                // here.
                if (!dbFileExists || dbEntity == null || dbEntity.getDownloadStatus().intValue() != DownloadTask.STATUS_COMPLETED) {
                    dbDownloaded = false;
                }
                downloaded = dbDownloaded;
            } else if (taskDownloaded) {
                downloaded = taskDownloaded;
            } else {
                downloaded = false;
            }
        }
        return downloaded;
    }

    /**
     * True when the id is held in memory or has a database row, whatever its status.
     */
    public synchronized boolean isExist(String downloadId) {
        boolean exists;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadId}, this, changeQuickRedirect, false, 261, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            exists = ((Boolean) proxy.result).booleanValue();
        } else if (!(this.currentTaskList == null || this.currentTaskList.get(downloadId) == null)) {
            exists = this.currentTaskList.get(downloadId) != null;
        } else if (downloadDao == null) {
            exists = false;
        } else {
            exists = downloadDao.load(downloadId) != null;
        }
        return exists;
    }

    public synchronized List<DownloadDBEntity> loadAllDownloadEntityFromDB() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 273, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return downloadDao.loadAll();
    }

    /**
     * Returns null instead of an empty list when the table has no rows; each row is parsed into a
     * new task.
     */
    public synchronized List<DownloadTask> loadAllDownloadTaskFromDB() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 274, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList<DownloadTask> arrayList = null;
        List<DownloadDBEntity> dbEntities = loadAllDownloadEntityFromDB();
        if (dbEntities != null && !dbEntities.isEmpty()) {
            arrayList = new ArrayList<>();
            for (DownloadDBEntity dbEntity : dbEntities) {
                arrayList.add(DownloadTask.parse(dbEntity));
            }
        }
        return arrayList;
    }

    /**
     * Lists in-memory tasks first, then database tasks that are not already in the list.
     */
    public synchronized List<DownloadTask> loadAllTask() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 275, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<DownloadTask> dbTasks = loadAllDownloadTaskFromDB();
        Map<String, DownloadTask> currentTasks = getCurrentTaskList();
        ArrayList arrayList = new ArrayList();
        if (currentTasks != null) {
            arrayList.addAll(currentTasks.values());
        }
        // With no in-memory tasks, every database task is added without the duplicate check.
        if (arrayList.isEmpty() || dbTasks == null) {
            if (dbTasks != null) {
                arrayList.addAll(dbTasks);
            }
        } else {
            for (DownloadTask dbTask : dbTasks) {
                // contains relies on DownloadTask.equals to decide whether a parsed database task
                // matches an in-memory one.
                if (!arrayList.contains(dbTask)) {
                    arrayList.add(dbTask);
                }
            }
        }
        return arrayList;
    }

    /**
     * Only changes the status. The task stays in currentTaskList and futureMap, which is how
     * resume later finds it as paused.
     */
    public synchronized void pause(DownloadTask downloadTask) {
        if (!PatchProxy.proxy(new Object[]{downloadTask}, this, changeQuickRedirect, false, 271, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
            downloadTask.downloadStatus(DownloadTask.STATUS_PAUSE);
        }
    }

    public synchronized void removeDownloadListener(DownloadTask downloadTask, DownloadTaskListener downloadTaskListener) {
        if (!PatchProxy.proxy(new Object[]{downloadTask, downloadTaskListener}, this, changeQuickRedirect, false, 266, new Class[]{DownloadTask.class, DownloadTaskListener.class}, Void.TYPE).isSupported) {
            downloadTask.removeDownloadListener(downloadTaskListener);
        }
    }

    /**
     * An in-memory task is resubmitted only if it is paused; in any other state it is returned
     * unchanged. A task known only from the database is registered in memory and submitted. Null
     * means the id is known nowhere.
     */
    public synchronized DownloadTask resume(String downloadId) {
        DownloadTask downloadTask;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadId}, this, changeQuickRedirect, false, 264, new Class[]{String.class}, DownloadTask.class);
        if (proxy.isSupported) {
            downloadTask = (DownloadTask) proxy.result;
        } else {
            downloadTask = getCurrentTaskById(downloadId);
            if (downloadTask != null) {
                if (downloadTask.getDownloadStatus() == DownloadTask.STATUS_PAUSE) {
                    // The status is set before submit because the task starts on a pool thread as
                    // soon as it is queued.
                    downloadTask.downloadStatus(-1);
                    Future<?> submit = this.executorService.submit(downloadTask);
                    this.futureMap.put(downloadTask.getDownloadId(), submit);
                }
            } else {
                downloadTask = getDBTaskById(downloadId);
                if (downloadTask != null) {
                    downloadTask.downloadStatus(-1);
                    this.currentTaskList.put(downloadId, downloadTask);
                    Future<?> submit2 = this.executorService.submit(downloadTask);
                    this.futureMap.put(downloadTask.getDownloadId(), submit2);
                }
            }
        }
        return downloadTask;
    }

    /**
     * When the id exists only in the database, the pause applies to the task parsed from that row
     * and not to anything in currentTaskList.
     */
    public synchronized void pause(String downloadId) {
        if (!PatchProxy.proxy(new Object[]{downloadId}, this, changeQuickRedirect, false, 272, new Class[]{String.class}, Void.TYPE).isSupported) {
            DownloadTask taskById = getTaskById(downloadId);
            if (taskById != null) {
                pause(taskById);
            }
        }
    }
}
