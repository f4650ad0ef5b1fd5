/*
 * Turns start, pause, resume, cancel and cancel-all requests into calls on the DownloadManager
 * singleton, using the entity's URL as the task key. It listens to its own tasks and sends each
 * progress callback out as a broadcast whose action comes from the entity. Every public request
 * except cancelAll stores its context and entity in fields, and sendEvent later reads them, so a
 * callback is broadcast only after such a request has run. Events carry the action and extra of
 * the latest request, not of the request that started the task. A request with a null entity or
 * empty URL, or one that cannot be met, gets an error or completed broadcast instead of a manager
 * call.
 */
package cn.fenvonix.downloader.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.fenvonix.downloader.core.DownloadManager;
import cn.fenvonix.downloader.core.DownloadTask;
import cn.fenvonix.downloader.core.DownloadTaskListener;
import cn.fenvonix.downloader.entity.DownloadEntity;
import cn.fenvonix.downloader.log.Log;
import cn.fenvonix.downloader.utils.CommonUtils;
import cn.fenvonix.downloader.utils.Md5;

public class DownloadOp implements DownloadTaskListener {

    private static final String TAG = "DownloadOp";
    /**
     * Set by every public request; sendEvent drops events while it is null.
     */
    private Context mContext;
    /**
     * Entity from the latest start, pause, resume or cancel; supplies action and extra for every
     * event this listener sends.
     */
    private DownloadEntity mEntity = null;

    /**
     * Passes the entity to the manager unchanged and then broadcasts that same entity, with no
     * status set here.
     */
    private void cancelAllTask(Context context, DownloadEntity entity) {
        DownloadManager.getInstance(context)
                .cancelAll(entity);
        sendCancelAllEvent(entity);
    }

    private void cancelTask(Context context, DownloadEntity entity) {
        String mUrl = "";
        if (entity != null) {
            mUrl = entity.getUrl();
        }

        // Only a task the manager knows about is cancelled; for any other URL the caller is sent
        // an error broadcast instead.
        if (isExist(context, mUrl)) {
            DownloadManager.getInstance(context)
                    .cancel(mUrl);
        } else {
            Log.v(TAG, "isDownloaded TRUE");
            sendError(context, entity);
        }
    }

    private DownloadTask generateDownloadTask(Context context, DownloadEntity downloadEntity) {
        DownloadTask downloadTask = new DownloadTask(downloadEntity);
        String fileName = downloadEntity.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            // With no file name, the name is the MD5 of the URL plus the text from the last dot
            // of its last path segment on, e.g. ".../a.apk" gives "<md5>.apk". With no such dot
            // the name is the MD5 alone.
            String lastSegment = Uri.parse(downloadEntity.getUrl()).getLastPathSegment();
            int dot = lastSegment == null ? -1 : lastSegment.lastIndexOf('.');
            fileName = Md5.MD5(downloadEntity.getUrl()) + (dot >= 0 ? lastSegment.substring(dot) : "");
            downloadTask.fileName(fileName);
        } else {
            downloadTask.fileName(fileName);
        }

        // The URL doubles as the download id, which is why pause, resume and cancel can find the
        // task by URL alone.
        downloadTask.downloadId(downloadEntity.getUrl());
        downloadTask.action(downloadEntity.getAction());
        downloadTask.saveDirPath(downloadEntity.getSaveDirPath());
        // Falls back to the app's default directory when the entity gives none.
        if (TextUtils.isEmpty(downloadTask.getSaveDirPath())) {
            downloadTask.saveDirPath(CommonUtils.getSaveDirPath(context));
        }

        downloadTask.url(downloadEntity.getUrl());
        downloadTask.extra(downloadEntity.getExtra());
        return downloadTask;
    }

    private DownloadEntity getDownloaded(Context context, String url) {
        return DownloadManager.getInstance(context)
                .getDownloadEntity(url);
    }

    private boolean isDownloaded(Context context, String url) {
        return DownloadManager.getInstance(context)
                .isDownloaded(url);
    }

    private boolean isExist(Context context, String url) {
        return DownloadManager.getInstance(context)
                .isExist(url);
    }

    private void pauseTask(Context context, DownloadEntity entity) {
        String entityId = "";
        if (entity != null) {
            entityId = entity.getUrl();
        }
        // An already finished download is not paused; the caller gets a completed broadcast
        // instead, so it still learns the final state.
        if (!isDownloaded(context, entityId)) {
            DownloadManager.getInstance(context)
                    .pause(entityId);
        } else {
            Log.v(TAG, "isDownloaded TRUE");
            sendComplete(context, entity);
        }
    }

    private void resumeTask(Context context, DownloadEntity entity) {
        String entityId = "";
        if (entity != null) {
            entityId = entity.getUrl();
        }
        // Same rule as pauseTask: resuming a finished download only reports it as completed.
        if (!isDownloaded(context, entityId)) {
            DownloadManager.getInstance(context)
                    .resume(entityId);
        } else {
            Log.v(TAG, "isDownloaded TRUE");
            sendComplete(context, entity);
        }
    }

    private void sendCancelAllEvent(DownloadEntity entity) {
        // Skipped when cancelAll runs before mContext is set or with a null entity, so no
        // broadcast goes out.
        if (mContext != null && entity != null) {
            Log.v(TAG, "sendCancelAllEvent");
            CommonUtils.sendBroadcast(mContext, CommonUtils.getBroadcastAction(entity.getAction()), entity);
        } else {
            Log.v(TAG, "sendCancelAllEvent fail");
        }
    }

    private void sendComplete(Context context, DownloadEntity entity) {
        Log.v(TAG, "sendComplete isDownloaded TRUE");
        if (entity != null) {
            // The broadcast carries the manager's stored record, such as its size and path, with
            // the request's action and extra copied on so the usual receiver gets it.
            DownloadEntity entity1 = getDownloaded(context, entity.getUrl());
            entity1.setAction(entity.getAction());
            entity1.setExtra(entity.getExtra());
            entity = entity1;
        }
        CommonUtils.sendBroadcast(context, CommonUtils.getBroadcastAction(entity.getAction()), entity);
    }

    private void sendError(Context context, DownloadEntity entity) {
        Log.v(TAG, "URL EMPTY or Entity is Null");
        if (entity == null) {
            // A fresh entity lets the error broadcast go out even when the request had none; its
            // action is whatever a new entity holds.
            entity = new DownloadEntity();
        }

        entity.setDownloadStatus(DownloadTask.STATUS_ERROR);
        CommonUtils.sendBroadcast(context, CommonUtils.getBroadcastAction(entity.getAction()), entity);
    }

    private void sendEvent(DownloadTask downloadTask) {
        // Any null here drops the event with no log line.
        if (mContext != null && downloadTask != null && downloadTask.getEntity() != null && mEntity != null) {
            Log.v(TAG, "send Event:" + downloadTask.getEntity().toString());
            // A new entity per event, so the stored entity is never updated in place.
            DownloadEntity entity = new DownloadEntity();
            entity.setExtra(mEntity.getExtra());
            entity.setUrl(downloadTask.getEntity().getUrl());
            entity.setDownloadId(downloadTask.getEntity().getDownloadId());
            entity.setAction(mEntity.getAction());
            entity.setTotalSize(downloadTask.getEntity().getTotalSize());
            entity.setSaveDirPath(downloadTask.getEntity().getSaveDirPath());
            entity.setFileName(downloadTask.getEntity().getFileName());
            entity.setDownloadStatus(downloadTask.getEntity().getDownloadStatus());
            entity.setCompletedSize(downloadTask.getEntity().getCompletedSize());
            CommonUtils.sendBroadcast(mContext, CommonUtils.getBroadcastAction(entity.getAction()), entity);
        }
    }

    private void startTask(Context context, DownloadEntity entity) {
        // The task is built before the downloaded check, but it is handed to the manager only when
        // the URL is not yet downloaded.
        DownloadTask downloadTask = generateDownloadTask(context, entity);
        if (!isDownloaded(context, entity.getUrl())) {
            Log.v(TAG, "isDownloaded FALSE");
            DownloadManager.getInstance(context)
                    .addDownloadTask(downloadTask, this);
        } else {
            sendComplete(context, entity);
        }
    }

    public void cancel(Context context, DownloadEntity entity) {
        mContext = context;
        mEntity = entity;

        // Null entity and empty URL are both answered with an error broadcast and no manager call.
        if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
            sendError(context, entity);
        } else {
            Log.v(TAG, "cancel URL" + entity.getUrl());
            Log.v(TAG, "cancel");
            cancelTask(context, entity);
        }
    }

    public void cancelAll(Context context, DownloadEntity entity) {
        // Only the context is stored, so events after this still use the entity of the previous
        // request.
        mContext = context;
        cancelAllTask(context, entity);
    }

    @Override
    public void onCancel(DownloadTask downloadTask) {
        sendEvent(downloadTask);
    }

    @Override
    public void onCompleted(DownloadTask downloadTask) {
        sendEvent(downloadTask);
    }

    @Override
    public void onDownloading(DownloadTask downloadTask) {
        sendEvent(downloadTask);
    }

    @Override
    public void onError(DownloadTask downloadTask, int i) {
        // The error code is not broadcast; receivers see only the status held by the task's
        // entity.
        sendEvent(downloadTask);
    }

    @Override
    public void onPause(DownloadTask downloadTask) {
        sendEvent(downloadTask);
    }

    @Override
    public void onPrepare(DownloadTask downloadTask) {
        sendEvent(downloadTask);
    }

    @Override
    public void onStart(DownloadTask downloadTask) {
        sendEvent(downloadTask);
    }

    public void pause(Context context, DownloadEntity entity) {
        mContext = context;
        mEntity = entity;
        // Same validation as cancel: a bad request is reported, not passed on.
        if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
            sendError(context, entity);
        } else {
            Log.v(TAG, "pause URL" + entity.getUrl());
            Log.v(TAG, "pause");
            pauseTask(context, entity);
        }
    }

    public void resume(Context context, DownloadEntity entity) {
        mContext = context;
        mEntity = entity;
        if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
            sendError(context, entity);
        } else {
            Log.v(TAG, "cancel URL" + entity.getUrl());
            Log.v(TAG, "cancel");
            resumeTask(context, entity);
        }
    }

    public void start(Context context, DownloadEntity entity) {
        mContext = context;
        mEntity = entity;
        // On a valid URL, startTask either queues a new task or reports an existing download as
        // completed.
        if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
            sendError(context, entity);
        } else {
            Log.v(TAG, "startTask URL" + entity.getUrl());
            Log.v(TAG, "startTask");
            startTask(context, entity);
        }
    }
}
