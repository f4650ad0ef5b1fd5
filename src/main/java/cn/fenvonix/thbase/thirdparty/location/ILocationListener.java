package cn.fenvonix.thbase.thirdparty.location;

/**
 * 位置监听器
 * 
 */
public interface ILocationListener {

	/**
	 * 获取定位信息结果的回调函数
	 * 
	 * @param locationInfo
	 *            定位信息
	 * @param lat
	 *            纬度
	 * @param lon
	 *            经度
	 */
	void onResult(LocationInfo locationInfo, double lat, double lon);
}
