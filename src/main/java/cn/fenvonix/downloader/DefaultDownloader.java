/*
 * Sends download commands to DownloadService and relays its status broadcasts to registered
 * listeners. One DownloadEntity is kept and refilled before every command, so the action, URL,
 * save path and extra data from earlier calls carry into later ones. register should run first: it
 * stores the action that tags outgoing entities and registers a single shared receiver. That
 * receiver decodes each broadcast and passes it to every listener on the main thread.
 */
package cn.fenvonix.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.fenvonix.downloader.entity.DownloadEntity;
import cn.fenvonix.downloader.service.DownloadReceiver;
import cn.fenvonix.downloader.service.DownloadService;
import cn.fenvonix.downloader.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultDownloader implements IDownload {
  private DownloadEntity entity;
  /**
   * Guarded by its own monitor because register and deRegister change the list while the
   * main-thread callback reads it.
   */
  private List<DownloadListener> downloadListenerList = new ArrayList<>();
  private String action = "";
  private boolean isRegister = false;
  /**
   * 返回的下载状态
   */
  private BroadcastReceiver mReceiver = new DownloadReceiver() {
    @Override
    public String getAction() {
      return entity != null && !TextUtils.isEmpty(entity.getAction()) ? entity.getAction() : "";
    }

    @Override
    public void onProcess(Context context, Intent intent) {
      // Broadcasts without an entity extra are ignored; otherwise delivery moves to the main
      // looper so listeners may touch UI.
      final DownloadEntity entity =
          (DownloadEntity) intent.getSerializableExtra(INTENT_DOWNLOAD_ENTITY);
      if (entity != null) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
          @Override
          public void run() {
            notifyListener(entity);
          }
        });
      }
    }
  };

  /**
   * Refills the shared entity rather than creating a new one. A savePath of "/sdcard/app/a.apk"
   * splits at the last slash into dir "/sdcard/app" and file name "/a.apk". A path without a
   * slash, or a null one, leaves the previous dir and name in place.
   */
  private DownloadEntity getDownEntity(String url, String savePath, Serializable data) {
    if (entity == null) {
      entity = new DownloadEntity();
    }
    entity.setAction(action);
    entity.setDownloadId(url);
    if (!TextUtils.isEmpty(savePath)) {
      int index = savePath.lastIndexOf("/");
      if (index != -1) {
        String pathdir = savePath.substring(0, index);
        String path = savePath.substring(index, savePath.length());
        entity.setSaveDirPath(pathdir);
        entity.setFileName(path);
      }
    }
    entity.setUrl(url);
    entity.setExtra(data);
    return entity;
  }

  private void notifyListener(DownloadEntity downloadEntity) {
    synchronized (downloadListenerList) {
      for (int i = 0; i < downloadListenerList.size(); i++) {
        downloadListenerList.get(i).onStatusChange(downloadEntity);
      }
    }
  }

  @Override
  public boolean cancel(Context context, String url, Serializable param) {
    if (!TextUtils.isEmpty(url)) {
      entity = getDownEntity(url, null, param);
      return DownloadService.cancelDownloadService(context, entity);
    }
    return false;
  }

  @Override
  public boolean cancelAll(Context context, Serializable param) {
    // An empty URL still goes through getDownEntity, so the entity's id and url become empty
    // strings before the service is asked to cancel everything.
    entity = getDownEntity("", null, param);
    entity.setDownloadStatus(8);
    return DownloadService.cancelAllDownloadService(context, entity);
  }

  @Override
  public void deRegister(Context context, DownloadListener downloadListener) {
    // The receiver is shared, so any deRegister call stops broadcasts for all remaining listeners
    // until register runs again; an unregister failure is only printed.
    try {
      if (isRegister) {
        context.unregisterReceiver(mReceiver);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    isRegister = false;
    synchronized (downloadListenerList) {
      if (downloadListenerList != null) {
        downloadListenerList.remove(downloadListener);
      }
    }
  }

  @Override
  public boolean pause(Context context, String url, Serializable param) {
    if (!TextUtils.isEmpty(url)) {
      entity = getDownEntity(url, null, param);
      return DownloadService.pauseDownloadService(context, entity);
    }
    return false;
  }

  @Override
  public void register(Context context, final String action,
                       final  DownloadListener downloadListener) {
    isRegister = true;
    this.action = action;
    final IntentFilter filter = new IntentFilter();
    // The filter action is derived from the caller's action by CommonUtils, so only broadcasts
    // sent under that derived name reach the receiver.
    filter.addAction(CommonUtils.getBroadcastAction(action));
    if (entity == null) {
      entity = new DownloadEntity();
    }
    entity.setAction(action);
    // 开始监听广播
    // own-package broadcasts only; Android 14+ requires the flag for apps targeting it
    ContextCompat.registerReceiver(context, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    synchronized (downloadListenerList) {
      downloadListenerList.add(downloadListener);
    }
  }

  @Override
  public boolean resume(Context context, String url, Serializable param) {
    if (!TextUtils.isEmpty(url)) {
      entity = getDownEntity(url, null, param);
      return DownloadService.resumeDownloadService(context, entity);
    }
    return false;
  }


  @Override
  public void setEntity(DownloadEntity entity) {
    this.entity = entity;
  }

  @Override
  public boolean start(Context context, String url, Serializable param) {
    // An empty or null URL returns false without contacting the service; pause, resume and cancel
    // follow the same rule.
    if (!TextUtils.isEmpty(url)) {
      entity = getDownEntity(url, null, param);
      return DownloadService.startDownloadService(context, entity);
    }
    return false;
  }

  @Override
  public boolean start(Context context, String url, String savePath, Serializable param) {
    if (!TextUtils.isEmpty(url)) {
      entity = getDownEntity(url, savePath, param);
      return DownloadService.startDownloadService(context, entity);
    }
    return false;
  }

}
