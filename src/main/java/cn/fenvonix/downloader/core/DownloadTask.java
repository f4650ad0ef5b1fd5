/*
 * Downloads one URL into saveDirPath/fileName on the thread that calls run, resuming from the
 * existing file length with a Range header. The chained setters configure the task before run.
 * Each state change is first written through save to the DownloadDao, when one is set, and then
 * reported to every DownloadTaskListener. cancel and a STATUS_PAUSE set through downloadStatus are
 * polled between reads. The entity is the shared state: listeners read the status, sizes and ids
 * from the same object the download loop updates.
 */
package cn.fenvonix.downloader.core;

import cn.fenvonix.downloader.dao.DownloadDBEntity;
import cn.fenvonix.downloader.dao.DownloadDao;
import cn.fenvonix.downloader.entity.DownloadEntity;
import cn.fenvonix.downloader.log.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一个下载任务：用 httpClient 把 url 下载到 saveDirPath/fileName。
 * 已有部分文件时从文件末尾续传（Range）；下载中每次状态变化都写入数据库并通知监听。
 * 状态：0 排队，-1 恢复，1 准备，2 下载中，3 取消，4 错误，5 完成，6 暂停
 */
public class DownloadTask implements Runnable {
    private static final String TAG = "DownloadTask";
    public static final int STATUS_PREPARE = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_CANCEL = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_PAUSE = 6;
    /** onError 的错误码：文件读写或连接失败（HTTP 错误时为 HTTP 状态码） */
    public static final int ERROR_IO = -1;
    /** 两次下载中通知的最小间隔（毫秒） */
    private static final long NOTIFY_INTERVAL = 200;

    /**
     * All task data lives here: the builder setters write into it and the getters read from it, so
     * listeners see the object the loop is changing.
     */
    private final DownloadEntity entity;
    /**
     * Copy-on-write, so listeners can be added or removed while run iterates over them;
     * addDownloadListener rejects duplicates.
     */
    private final List<DownloadTaskListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Optional; when it is null, save writes nothing.
     */
    private DownloadDao downloadDao;
    /**
     * Must be set before run, which calls newCall on it without a null check.
     */
    private Call.Factory httpClient;
    /**
     * Set by cancel from any thread; run checks it before starting and after each read.
     */
    private volatile boolean cancelled;
    /**
     * True only while run is past its early checks; cancel uses it to decide whether it or the
     * download thread deletes the file and notifies.
     */
    private volatile boolean running;

    public DownloadTask(DownloadEntity entity) {
        this.entity = entity;
    }

    /**
     * 由数据库记录还原任务
     */
    public static DownloadTask parse(DownloadDBEntity dbEntity) {
        // Rebuilds a task from a stored row. action and extra are not in the row, so they stay
        // null, and no dao or client is attached.
        DownloadEntity entity = new DownloadEntity();
        entity.setDownloadId(dbEntity.getDownloadId());
        entity.setUrl(dbEntity.getUrl());
        entity.setSaveDirPath(dbEntity.getSaveDirPath());
        entity.setFileName(dbEntity.getFileName());
        entity.setTotalSize(dbEntity.getTotalSize());
        entity.setCompletedSize(dbEntity.getCompletedSize());
        entity.setDownloadStatus(dbEntity.getDownloadStatus());
        return new DownloadTask(entity);
    }

    /**
     * Only sets the status; it neither saves nor notifies. Setting STATUS_PAUSE is how a running
     * download is paused, because run checks for it after each read.
     */
    public DownloadTask downloadStatus(int status) {
        entity.setDownloadStatus(status);
        return this;
    }

    public DownloadTask downloadDao(DownloadDao downloadDao) {
        this.downloadDao = downloadDao;
        return this;
    }

    public DownloadTask httpClient(Call.Factory httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        entity.setFileName(fileName);
        return this;
    }

    public DownloadTask downloadId(String downloadId) {
        entity.setDownloadId(downloadId);
        return this;
    }

    public DownloadTask action(String action) {
        entity.setAction(action);
        return this;
    }

    public DownloadTask saveDirPath(String saveDirPath) {
        entity.setSaveDirPath(saveDirPath);
        return this;
    }

    public DownloadTask url(String url) {
        entity.setUrl(url);
        return this;
    }

    public DownloadTask extra(Serializable extra) {
        entity.setExtra(extra);
        return this;
    }

    public String getDownloadId() {
        return entity.getDownloadId();
    }

    /**
     * Maps a null status to 0, the queued value in the class comment, so callers always get an
     * int.
     */
    public int getDownloadStatus() {
        return entity.getDownloadStatus() != null ? entity.getDownloadStatus() : 0;
    }

    public String getSaveDirPath() {
        return entity.getSaveDirPath();
    }

    public String getFileName() {
        return entity.getFileName();
    }

    public Long getTotalSize() {
        return entity.getTotalSize();
    }

    public Long getCompletedSize() {
        return entity.getCompletedSize();
    }

    public String getUrl() {
        return entity.getUrl();
    }

    public DownloadEntity getEntity() {
        return entity;
    }

    /**
     * Ignores null and listeners already present (by equals), so each listener is called once per
     * event.
     */
    public void addDownloadListener(DownloadTaskListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadTaskListener listener) {
        listeners.remove(listener);
    }

    /**
     * 取消：正在下载时由下载线程停下并删除文件；未在下载时在这里删除文件并通知。
     */
    public void cancel() {
        synchronized (this) { // waits for a save in progress, so no row is written after this
            cancelled = true;
        }
        // When run is not active, nothing else will clean up, so the file is deleted and onCancel
        // is sent here. Otherwise run sees cancelled after its next read and does the same itself.
        if (!running) {
            getFile().delete();
            downloadStatus(STATUS_CANCEL);
            for (DownloadTaskListener l : listeners) l.onCancel(this);
        }
    }

    private File getFile() {
        return new File(getSaveDirPath(), getFileName());
    }

    @Override
    public void run() {
        // A cancelled or paused task does nothing, so a queued task can be stopped before its
        // thread starts. A paused task needs its status changed before run will restart it.
        if (cancelled || getDownloadStatus() == STATUS_PAUSE) {
            return;
        }
        // From here on the finally block clears running, on every path.
        running = true;
        Response response = null;
        try {
            // PREPARE is saved before any network work, so the row exists even if the request
            // fails.
            downloadStatus(STATUS_PREPARE);
            save();
            for (DownloadTaskListener l : listeners) l.onPrepare(this);
            File file = getFile();
            // Creates the directory, because the RandomAccessFile open below fails on a missing
            // one.
            file.getParentFile().mkdirs();
            // The existing file length is the resume point; File.length gives 0 for a missing
            // file, which means a fresh download.
            long completed = file.length();
            Request.Builder request = new Request.Builder().url(getUrl());
            // Example: 1,000 bytes on disk sends "Range: bytes=1000-", asking for byte 1000
            // onward.
            if (completed > 0) {
                request.header("Range", "bytes=" + completed + "-");
            }
            response = httpClient.newCall(request.build()).execute();
            int code = response.code();
            // Counted as complete only when some bytes are already on disk, and finish(completed,
            // completed) then always succeeds; a 416 for an empty file falls through to the error
            // below.
            if (code == 416 && completed > 0) {
                // the file already holds every byte the server has
                finish(completed, completed);
                return;
            }
            // Any status other than 200 or 206 becomes onError, with the HTTP status as the code.
            if (code != 200 && code != 206) {
                fail(code);
                return;
            }
            // A 200 to a ranged request means the server ignored Range, so the resume point is
            // dropped and setLength below truncates the old bytes.
            if (code == 200) {
                completed = 0; // the server sent the whole file again
            }
            // contentLength is -1 when unknown. total then stays -1 internally, the entity gets 0,
            // and the end check uses the byte count instead. Example: 1,000 bytes on disk plus a
            // 4,000-byte 206 body gives a total of 5,000.
            long length = response.body().contentLength();
            long total = length < 0 ? -1 : completed + length;
            entity.setTotalSize(total < 0 ? 0 : total);
            entity.setCompletedSize(completed);
            downloadStatus(STATUS_DOWNLOADING);
            save();
            for (DownloadTaskListener l : listeners) l.onStart(this);
            // setLength(completed) drops any bytes past the resume point (all of them after a
            // 200), and seek places the writes right after the kept bytes.
            try (InputStream in = response.body().byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(completed);
                out.seek(completed);
                byte[] buffer = new byte[8192];
                long lastNotify = 0;
                // Cancel and pause are checked after each read but before the write, so the chunk
                // just read is discarded and the file length stays equal to completed.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (cancelled) {
                        break;
                    }
                    // Pause returns without finish, leaving the file and the saved completedSize
                    // for a later run to resume from; finally still closes the response.
                    if (getDownloadStatus() == STATUS_PAUSE) {
                        save();
                        for (DownloadTaskListener l : listeners) l.onPause(this);
                        return;
                    }
                    out.write(buffer, 0, n);
                    completed += n;
                    entity.setCompletedSize(completed);
                    // Limits save and onDownloading to one per NOTIFY_INTERVAL. lastNotify starts
                    // at 0, so the first chunk always reports; the last chunks may go unreported,
                    // but finish saves the end state.
                    long now = System.currentTimeMillis();
                    if (now - lastNotify >= NOTIFY_INTERVAL) {
                        lastNotify = now;
                        save();
                        for (DownloadTaskListener l : listeners) l.onDownloading(this);
                    }
                }
            }
            // When the task is cancelled while running, the download thread deletes the file and
            // notifies; no save follows, since save skips cancelled tasks.
            if (cancelled) {
                file.delete();
                downloadStatus(STATUS_CANCEL);
                for (DownloadTaskListener l : listeners) l.onCancel(this);
                return;
            }
            // With an unknown length, the byte count is both sides of the check, so the download
            // always completes; otherwise a short body fails inside finish.
            finish(total < 0 ? completed : total, completed);
        } catch (Exception e) {
            // Any exception from the request, the stream or the file becomes onError with
            // ERROR_IO; the message is only logged through Log.v.
            Log.v(TAG, "download failed: " + getUrl() + " " + e);
            fail(ERROR_IO);
        } finally {
            // Runs on every path, including the early returns for 416, HTTP errors and pause, so
            // the response is always closed.
            running = false;
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Marks the task done only when the written count equals total, saving and calling
     * onCompleted; a mismatch such as 4,800 of 5,000 goes to fail with ERROR_IO.
     */
    private void finish(long total, long completed) {
        if (completed != total) {
            fail(ERROR_IO); // the connection ended before the whole file came
            return;
        }
        entity.setTotalSize(total);
        entity.setCompletedSize(completed);
        downloadStatus(STATUS_COMPLETED);
        save();
        for (DownloadTaskListener l : listeners) l.onCompleted(this);
    }

    /**
     * Records STATUS_ERROR, saves it and passes errorCode to each onError; the partial file stays
     * on disk for a later resume.
     */
    private void fail(int errorCode) {
        downloadStatus(STATUS_ERROR);
        save();
        for (DownloadTaskListener l : listeners) l.onError(this, errorCode);
    }

    /**
     * 写入数据库；已取消的任务不再写（其记录已由 DownloadManager 删除）
     */
    private synchronized void save() {
        // Each call stores a fresh snapshot of the entity under its downloadId; action and extra
        // are not part of the row.
        if (downloadDao != null && !cancelled) {
            downloadDao.insertOrReplace(new DownloadDBEntity(getDownloadId(), getTotalSize(), getCompletedSize(),
                    getUrl(), getSaveDirPath(), getFileName(), getDownloadStatus()));
        }
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the downloadId alone, so two tasks with the same id are equal; a task with a
        // null id equals no task, itself included.
        return o instanceof DownloadTask && getDownloadId() != null && getDownloadId().equals(((DownloadTask) o).getDownloadId());
    }

    @Override
    public int hashCode() {
        return getDownloadId() != null ? getDownloadId().hashCode() : 0;
    }
}
