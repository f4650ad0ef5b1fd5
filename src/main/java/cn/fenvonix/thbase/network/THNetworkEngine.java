/*
 * Wraps one Volley RequestQueue, built with a THUrlStack, for queueing requests and cancelling
 * them by integer tag, by identity, or all at once. THRequest instances get the application's
 * shared HTTP headers merged in before they are queued. The engine is created lazily on the first
 * instance() call, and its constructor needs THApplication's context. It also holds a helper that
 * picks a THBase directory on external storage when it is mounted, and in the app files directory
 * otherwise.
 */
package cn.fenvonix.thbase.network;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.thbase.local.sharedprefs.SharedPreferencesUtil;
import cn.fenvonix.thbase.log.THLog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;

/**
 * 网络请求引擎
 * */
public final class THNetworkEngine {
	private RequestQueue mHttpJsonQueue;
	private static THNetworkEngine sEngine;
	private SharedPreferencesUtil sharedPreferencesUtil;
	private THNetworkEngine() {
		mHttpJsonQueue = Volley.newRequestQueue(THApplication.getContext(),new THUrlStack());
		sharedPreferencesUtil = new SharedPreferencesUtil(THApplication.getContext());
		ActivityManager am = (ActivityManager) THApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = am.getMemoryClass();
		THLog.d("MESize",memClass+"");
		// A tenth of the memory class, in bytes. For example, memClass 64 gives 1024*1024*64/10 =
		// 6,710,886 with integer division.
		int cacheSize = 1024 * 1024 * memClass / 10;
	}

	/**
	 * 使单例模式
	 * */
	public static THNetworkEngine instance() {
		if (sEngine == null) {
			sEngine = new THNetworkEngine();
		}
		return sEngine;
	}
	/**
	 * 取消对应tag的请求
	 * */
	public void cancelRequest(final int tag) {
		if (mHttpJsonQueue != null) {

			RequestQueue.RequestFilter filter = new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					// Only requests with an Integer tag can match. Unboxing makes the comparison
					// by value, so any Integer equal to tag matches.
					if(request.getTag() instanceof Integer){
						Integer requestTag = (Integer) request.getTag();
						if(requestTag == tag){
							return true;
						}
					}
					return false;
				}
			};
			mHttpJsonQueue.cancelAll(filter);
		}
	}
	/**
	 * 取消指定对应request的请求
	 * */
	public void cancelRequest(final Request<?> request) {
		if (mHttpJsonQueue != null) {

			RequestQueue.RequestFilter filter = new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> req) {
					// Identity comparison: a distinct request object with the same contents is not
					// cancelled.
					return (req == request);
				}
			};
			mHttpJsonQueue.cancelAll(filter);
		}
	}
	/**
	 * 取消全部请求
	 * */
	public void cancelAllRequest() {
		if (mHttpJsonQueue != null) {

			RequestQueue.RequestFilter filter = new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			};
			mHttpJsonQueue.cancelAll(filter);
		}
	}

	public void enqueueRequest(THRequest<?> jsonRequest) {
		// Locking on the queue keeps the header merge and the add together for concurrent callers.
		synchronized (mHttpJsonQueue) {
			// The application headers replace any request header with the same key.
			jsonRequest.addHeaders(THApplication.getInstance().getHttpHeader());
			mHttpJsonQueue.add((Request<?>) jsonRequest);
		}
	}
	public void enqueueRequest(Request<?> request) {
		synchronized (mHttpJsonQueue) {

				// Plain Volley requests are queued as given, without the application headers.
				mHttpJsonQueue.add(request);
		}
	}


	private File getDiskCacheFile(){
		File file = null;

		// External storage is preferred when mounted; otherwise the directory goes under the app's
		// internal files directory.
		if(getSDCardPath()!=null)
		{
			file = new File(getSDCardPath(), "THBase");
		}
		else
		{
			file = new File(THApplication.getContext().getFilesDir(), "THBase");
		}

		if(file!=null)
		{
			// Missing directories, including parents, are created. mkdirs failing leaves the File
			// returned anyway.
			if(!file.isDirectory())
			{
				file.mkdirs();
			}
		}
		return file;
	}


	public final String getSDCardPath()
	{
		String path = null;
		// Only MEDIA_MOUNTED counts; read-only or removed storage yields null.
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
		if   (sdCardExist)
		{
			File sdDir = Environment.getExternalStorageDirectory();//获取跟目录
			path = sdDir.toString();
		}
		return path;
	}
}
