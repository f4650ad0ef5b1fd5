/*
 * Wraps one Baidu LocationClient, configured for high-accuracy bd09ll positioning with address and
 * POI details. Registration is reference counted. register increments counter and attaches the SDK
 * listener only when not yet registered. deregister decrements and detaches only when counter
 * reaches zero. start either asks a running client for a new fix or starts it. State changes
 * happen under objLock, and the SDK listener forwards results to getLocationListener.
 */
package cn.fenvonix.thbase.thirdparty.location.baidu;

import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.thbase.log.THLog;
import cn.fenvonix.thbase.thirdparty.location.AbstractLocation;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位
 * 
 */

public class BaiduLocation extends AbstractLocation {

	private static final String COOR_TYPE = "bd09ll";
	private static final int TIME_REQUEST = 0;

	private LocationClient client = null;
	private LocationClientOption mOption;

	private Object objLock = new Object();
	private BDLocationListenerImpl mBDLocationListener = null;
	private boolean bIsRegister = false;
	private boolean bIsStart = false;

	// 注册次数计数，归零时才真正注销监听
	private short counter = 0;

	public BaiduLocation() {
		synchronized (objLock) {
			if (client == null) {
				client = new LocationClient(THApplication.getContext());
				client.setLocOption(getDefaultLocationClientOption());
			}
			this.mBDLocationListener = new BDLocationListenerImpl(this);
		}
	}

	@Override
	public void finalize() throws Throwable {
	}

	@Override
	public boolean deregister() {
		// Example: two register calls give counter 2. The first deregister leaves 1 and returns
		// false. The second reaches 0, unregisters and returns true. Once unregistered, further
		// calls do not decrement.
		synchronized (objLock) {
			if (this.mBDLocationListener != null && bIsRegister) {
				counter--;
				THLog.v("BaiduLocation", "unRegisterLocationListener fake:"
						+ counter);
				if (counter == 0) {
					THLog.v("BaiduLocation",
							"unRegisterLocationListener really:" + counter);
					client.unRegisterLocationListener(this.mBDLocationListener);
					bIsRegister = false;
				}
			}
		}
		return (bIsRegister == false);
	}

	@Override
	public boolean register() {
		synchronized (objLock) {
			// Only the first register while unregistered attaches the listener to the client.
			// Later calls just raise counter.
			if (this.mBDLocationListener != null) {
				counter++;
				if (!bIsRegister)
					client.registerLocationListener(this.mBDLocationListener);
				THLog.v("BaiduLocation", "unRegisterLocationListener:"
						+ counter);
				bIsRegister = true;
			}
		}
		return bIsRegister;

	}

	@Override
	public boolean start() {
		synchronized (objLock) {

			// On a running client, requestLocation asks for a fresh fix. bIsStart becomes true
			// only when the call returns 0; otherwise it keeps its previous value.
			if (client != null && client.isStarted()) {
				int result = client.requestLocation();
				if (result == 0) {
					bIsStart = true;
				}
			}

			// A client that is not yet running is started, and this counts as success at once.
			if (client != null && !client.isStarted()) {
				client.start();
				bIsStart = true;
			}
		}

		return bIsStart;

	}

	@Override
	public boolean stop() {
		synchronized (objLock) {
			// Stopping an idle client changes nothing, and the return then reflects the last
			// recorded state.
			if (client != null && client.isStarted()) {
				client.stop();
				bIsStart = false;
			}
		}
		return (bIsStart == false);
	}

	private LocationClientOption getDefaultLocationClientOption() {
		// The option is built once and cached, so repeated calls return the same object.
		if (mOption == null) {
			mOption = new LocationClientOption();

			mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			mOption.setCoorType(COOR_TYPE);// 返回的坐标类型

			mOption.setScanSpan(TIME_REQUEST);// 定位间隔，0 为单次定位

			mOption.setIsNeedAddress(true);
			mOption.setIsNeedLocationDescribe(true);
			mOption.setNeedDeviceDirect(false);
			mOption.setLocationNotify(false);
			mOption.setIgnoreKillProcess(true);
			mOption.setIsNeedLocationDescribe(true);
			mOption.setIsNeedLocationPoiList(true);
			mOption.SetIgnoreCacheException(false);
			mOption.setAddrType("all");
		}
		return mOption;
	}

}
