/*
 * Process-wide singleton that implements IImageDownloader by passing every call on unchanged to
 * the ImageDownloader instance it captures during class initialization. Callers reach it through
 * instance(), so they depend only on this wrapper. Changing the downloader field would redirect
 * all four downLoadImage overloads and getBitmap together.
 */
package cn.fenvonix.thbase.network;

import android.graphics.Bitmap;

import cn.fenvonix.thbase.network.ImageDownLoader.IDownloadStatus;
import cn.fenvonix.thbase.network.ImageDownLoader.IImageDownloader;
import cn.fenvonix.thbase.network.ImageDownLoader.IPostProcessor;
import cn.fenvonix.thbase.network.ImageDownLoader.ImageDownloader;

/**
 * 图片下载管理器
 */

public class THImageDownload implements IImageDownloader {
	
	private static THImageDownload sEngine = new THImageDownload();
	
	/**
	 * Read once, when the eagerly created sEngine is built; each method below delegates to this
	 * one object.
	 */
	private IImageDownloader downloader = ImageDownloader.instance();
	
	public static THImageDownload instance(){
		return sEngine;
	}

	@Override
	public void downLoadImage(String url) {
		downloader.downLoadImage(url);
	}

	@Override
	public void downLoadImage(String url, IPostProcessor processor,
			IDownloadStatus listener) {
		downloader.downLoadImage(url, processor, listener);
	}

	@Override
	public void downLoadImage(String url, IPostProcessor processor) {
		downloader.downLoadImage(url, processor);
	}

	@Override
	public void downLoadImage(String url, IDownloadStatus listener) {
		downloader.downLoadImage(url, listener);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return downloader.getBitmap(url);
	}
}
