/*
 * Implements IDownload by forwarding each call to a wrapped IDownload, which is a
 * DefaultDownloader by default. When the wrapped instance is null, boolean commands return false
 * and the others do nothing. The nested Builder collects the URL, save location and extra data
 * into an entity that it hands to a new Downloader.
 */
package cn.fenvonix.downloader;

import android.content.Context;
import android.text.TextUtils;

import cn.fenvonix.downloader.entity.DownloadEntity;

import java.io.Serializable;

public class Downloader implements IDownload {
  private IDownload download = null;

  public Downloader() {
    download = new DefaultDownloader();
  }

  public Downloader(IDownload download) {
    this.download = download;
  }

  @Override
  public boolean cancel(Context context, String url, Serializable param) {
    return download != null ? download.cancel(context, url, param) : false;
  }

  @Override
  public boolean cancelAll(Context context, Serializable param) {
    return download != null ? download.cancelAll(context, param) : false;
  }

  @Override
  public void deRegister(Context context, DownloadListener downloadListener) {
    if (download != null) {
      download.deRegister(context, downloadListener);
    }
  }

  @Override
  public boolean pause(Context context, String url, Serializable param) {
    return download != null ? download.pause(context, url, param) : false;
  }

  @Override
  public void register(Context context, String action, DownloadListener downloadListener) {
    if (download != null) {
      download.register(context, action, downloadListener);
    }
  }

  @Override
  public boolean resume(Context context, String url, Serializable param) {
    return download != null ? download.resume(context, url, param) : false;
  }

  @Override
  public void setEntity(DownloadEntity entity) {
    if (download != null) {
      download.setEntity(entity);
    }
  }

  @Override
  public boolean start(Context context, String url, Serializable param) {
    return download != null ? download.start(context, url, param) : false;
  }

  @Override
  public boolean start(Context context, String url, String localPath, Serializable param) {
    return download != null ? download.start(context, url, localPath, param) : false;
  }

  public static class Builder {
    private DownloadEntity entity = new DownloadEntity();

    public Builder() {}

    public Downloader build() {
      // Always wraps a DefaultDownloader. Because that class reuses the given entity, a later
      // start without a save path keeps the builder's directory and file name.
      Downloader downloader = new Downloader();
      // The entity is handed over only when a URL was set; otherwise fileName, saveDirPath and
      // extra are dropped, and the delegate builds its own entity.
      if (!TextUtils.isEmpty(entity.getUrl()))
        downloader.setEntity(entity);
      return downloader;
    }

    public Builder extra(Serializable object) {
      entity.setExtra(object);
      return this;
    }

    public Builder fileName(String fileName) {
      entity.setFileName(fileName);
      return this;
    }

    public Builder saveDirPath(String path) {
      entity.setSaveDirPath(path);
      return this;
    }

    /**
     * The URL doubles as the download id, matching how DefaultDownloader sets downloadId to the
     * URL when it refills the entity.
     */
    public Builder url(String url) {
      entity.setUrl(url);
      entity.setDownloadId(url);
      return this;
    }
  }
}
