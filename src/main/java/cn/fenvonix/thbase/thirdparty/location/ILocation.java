package cn.fenvonix.thbase.thirdparty.location;

/**
 * 定位接口
 * 
 */
public interface ILocation {


	/**
	 * 设置监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	void setListener(ILocationListener listener);

	/**
	 * 开启定位
	 * 
	 * @return 开启成功则返回true，否则返回false
	 */
	boolean start();

	/**
	 * 关闭定位
	 * 
	 * @return 关闭成功则返回true，否则返回false
	 */
	boolean stop();

	/**
	 * 注销定位监听
	 * 
	 * @return 注销成功则返回true，否则返回false
	 */
	boolean deregister();

	/**
	 * 注册定位监听
	 * 
	 * @return 注册成功则返回true，否则返回false
	 */
	boolean register();

}
