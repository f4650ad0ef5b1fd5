package cn.fenvonix.thbase.network.ImageDownLoader;

import android.graphics.Bitmap;

/**
 * 图片下载器
 */
public interface IImageDownloader {

    /**
     * 默认的下载方式，下载图片并保存在缓存里
     * @param url 图片资源
     */
    void downLoadImage(String url);

    /**
     * 传入后处理器，可对下载的图片进行后处理
     * @param url 图片资源
     * @param processor 后期处理器
     */
    void downLoadImage(String url, IPostProcessor processor);

    /**
     * 接收下载的状态
     * @param url 图片资源
     * @param listener 监听器
     */
    void downLoadImage(String url, IDownloadStatus listener);

    /**
     * 下载图片、接收下载状态以及对图片进行后处理
     */
    void downLoadImage(String url, IPostProcessor processor, IDownloadStatus listener);

    /**
     * 获取图片缓存文件对应的bitmap，没有则返回空
     * @param url 图片资源
     */
    Bitmap getBitmap(String url);
}
