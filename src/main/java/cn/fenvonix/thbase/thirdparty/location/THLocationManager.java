/*
 * Process-wide singleton that implements ILocation by delegating to a BaiduLocation. The provider
 * is created only if the application allows location when the instance is built. Otherwise the
 * provider stays null: setListener does nothing, and start, stop, register and deregister all
 * return false. The choice is never made again later.
 */
package cn.fenvonix.thbase.thirdparty.location;

import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.thbase.thirdparty.location.baidu.BaiduLocation;

/**
 * 实现定位管理类
 */
public class THLocationManager implements ILocation {
	private ILocation locationProvider;
	/**
	 * The instance is built eagerly, at class initialisation, so canUse runs once. THApplication
	 * must be ready before getInstance is first used.
	 */
	private static final THLocationManager instance = new THLocationManager();

	private THLocationManager() {
		if (canUse()) {
			locationProvider = new BaiduLocation();
		}
	}

	public static THLocationManager getInstance() {
		return instance;
	}

	@Override
	public void finalize() throws Throwable {
	}

	@Override
	public boolean deregister() {
		return locationProvider != null ? locationProvider.deregister() : false;
	}

	@Override
	public boolean register() {
		return locationProvider != null ? locationProvider.register() : false;
	}

	@Override
	public void setListener(ILocationListener listener) {
		if (locationProvider != null)
			locationProvider.setListener(listener);
	}

	@Override
	public boolean start() {
		return locationProvider != null ? locationProvider.start() : false;
	}

	@Override
	public boolean stop() {
		return locationProvider != null ? locationProvider.stop() : false;
	}

	private boolean canUse() {
		return THApplication.getInstance().canUseLocation();
	}

}
