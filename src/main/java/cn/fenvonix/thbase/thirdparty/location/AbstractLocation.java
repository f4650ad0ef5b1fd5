/*
 * Base for location providers. It holds the listener that results are handed to, which is a
 * DefaultLocationListener until setListener replaces it. Subclasses read it through
 * getLocationListener.
 */
package cn.fenvonix.thbase.thirdparty.location;

/**
 * 定位抽象类
 * 
 * 
 */
public abstract class AbstractLocation implements ILocation {

	private ILocationListener mLocationListener;

	public AbstractLocation() {
		mLocationListener = new DefaultLocationListener();
	}

	@Override
	public void setListener(ILocationListener listener) {
		mLocationListener = listener;
	}

	/**
	 * 获取位置监听器
	 * 
	 * @return 位置监听器
	 * @see ILocationListener
	 */
	public ILocationListener getLocationListener() {
		return mLocationListener;
	}
}
