/*
 * Turns download commands into service intents and runs them one at a time. Each static helper
 * puts a status code and the DownloadEntity into extras and calls startService. IntentService
 * queues the intent and hands it to onHandleIntent, which calls process. process reads the code
 * back and calls the matching DownloadOp method with the application context. The codes the
 * helpers write must stay in step with the cases in process.
 */
package cn.fenvonix.downloader.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.downloader.entity.DownloadEntity;
import cn.fenvonix.downloader.log.Log;

/**
 * 下载 本地service
 */
public class DownloadService extends IntentService {
    public static final String TAG = "DownloadService";
    private static final String DOWNLOAD_TASK_STATUS = "DOWNLOAD_TASK_STATUS";
    private static final String DOWNLOAD_TASK_SERIALIZABLE = "DOWNLOAD_TASK_SERIALIZABLE";
    /**
     * A new DownloadOp is created for every intent that carries a code, so no operation state
     * carries over between commands.
     */
    private DownloadOp downloadOp = null;

    public DownloadService() {
        super(TAG);
    }

    public DownloadService(String name) {
        super(name);
    }

    /**
     * Sends code 8 without checking the entity or its url, so it returns true even for a null
     * entity.
     */
    public static boolean cancelAllDownloadService(Context context, DownloadEntity entity) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(DOWNLOAD_TASK_STATUS, 8);
        intent.putExtra(DOWNLOAD_TASK_SERIALIZABLE, entity);
        context.startService(intent);
        return true;
    }

    /**
     * Sends code 3 only when the entity has a non-empty url. A null entity or an empty url returns
     * false and starts nothing.
     */
    public static boolean cancelDownloadService(Context context, DownloadEntity entity) {
        String url = entity != null ? entity.getUrl() : "";
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            Log.v(TAG, "cancelDownloadService");
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(DOWNLOAD_TASK_STATUS, 3);
            intent.putExtra(DOWNLOAD_TASK_SERIALIZABLE, entity);
            context.startService(intent);
            return true;
        }
    }

    private DownloadEntity getDownloadEntity(Intent intent) {
        // Returns null when the extra is absent, and the log then shows an empty url.
        DownloadEntity downloadEntity = (DownloadEntity) intent.getSerializableExtra(DOWNLOAD_TASK_SERIALIZABLE);
        Log.v(TAG, "DownloadService " + " url:" + (downloadEntity != null ? downloadEntity.getUrl() : ""));
        return downloadEntity;
    }

    /**
     * Sends code 6 under the same rule as cancel: it returns false unless the url is non-empty.
     */
    public static boolean pauseDownloadService(Context context, DownloadEntity entity) {
        String url = entity != null ? entity.getUrl() : "";
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            Log.v(TAG, "pauseDownloadService");
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(DOWNLOAD_TASK_STATUS, 6);
            intent.putExtra(DOWNLOAD_TASK_SERIALIZABLE, entity);
            context.startService(intent);
            return true;
        }
    }

    private void process(Intent intent) {
        Log.v(TAG, "startDownloadService process");
        int status = intent.getIntExtra(DOWNLOAD_TASK_STATUS, -1);
        // An intent without the status extra reads as -1 and is ignored. An unknown code still
        // creates a DownloadOp but runs nothing.
        if (status != -1) {
            downloadOp = new DownloadOp();
            // 1 start, 3 cancel, 6 pause, 7 resume, 8 cancel all
            switch (status) {
                case 3:
                    // The variable is declared in this first case and reused by the later cases,
                    // because the whole switch shares one scope.
                    DownloadEntity downloadEntity = getDownloadEntity(intent);
                    downloadOp.cancel(getApplicationContext(), downloadEntity);
                    break;
                case 1:
                    downloadEntity = getDownloadEntity(intent);
                    downloadOp.start(getApplicationContext(), downloadEntity);
                    break;
                case 6:
                    downloadEntity = getDownloadEntity(intent);
                    downloadOp.pause(getApplicationContext(), downloadEntity);
                    break;
                case 7:
                    downloadEntity = getDownloadEntity(intent);
                    downloadOp.resume(getApplicationContext(), downloadEntity);
                    break;
                case 8:
                    downloadEntity = getDownloadEntity(intent);
                    downloadOp.cancelAll(getApplicationContext(), downloadEntity);
                    break;
            }
        }
    }

    /**
     * Sends code 7, and it also refuses a null entity or an empty url.
     */
    public static boolean resumeDownloadService(Context context, DownloadEntity entity) {
        String url = entity != null ? entity.getUrl() : "";
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            Log.v(TAG, "resumeDownloadService");
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(DOWNLOAD_TASK_STATUS, 7);
            intent.putExtra(DOWNLOAD_TASK_SERIALIZABLE, entity);
            context.startService(intent);
            return true;
        }
    }

    /**
     * Sends code 1. Only a null entity is refused here, so an entity with an empty url still
     * reaches the service.
     */
    public static boolean startDownloadService(Context context, DownloadEntity entity) {
        if (entity != null) {
            Log.v(TAG, "startDownloadService");
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(DOWNLOAD_TASK_STATUS, 1);
            intent.putExtra(DOWNLOAD_TASK_SERIALIZABLE, entity);
            context.startService(intent);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate() {
        Log.v(TAG, "startDownloadService onCreate");
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.v(TAG, "startDownloadService onHandleIntent");
        process(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, "startDownloadService onStartCommand");
        // Delegating to the superclass keeps IntentService's queueing of the intent.
        return super.onStartCommand(intent, flags, startId);
    }
}
