/*
 * Adapts Baidu SDK location callbacks into LocationInfo objects and passes them to the listener of
 * the owning AbstractLocation.
 */
package cn.fenvonix.thbase.thirdparty.location.baidu;

import cn.fenvonix.thbase.log.THLog;
import cn.fenvonix.thbase.thirdparty.location.AbstractLocation;
import cn.fenvonix.thbase.thirdparty.location.LocationInfo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * BDLocationListener Implement
 */
public class BDLocationListenerImpl implements BDLocationListener {

	private static final String TAG = "BDLocationImplListener";

	private AbstractLocation mLoc;

	public BDLocationListenerImpl(AbstractLocation loc) {
		this.mLoc = loc;
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// With no owner or no listener, the result is dropped silently.
		if (mLoc != null && mLoc.getLocationListener() != null) {
			double longitude = -1000000;
			double latitude = -1000000;
			LocationInfo locInfo = null;

			// A non-null location whose type is anything except 167 counts as a result. Country,
			// province, city, district, street and address text are copied into LocationInfo, and
			// two positional fields are passed as "".
			if (bdLocation != null && bdLocation.getLocType() != 167) {
				THLog.v(TAG, "location success");
				locInfo = new LocationInfo(bdLocation.getCountry(),
						bdLocation.getCountryCode(), bdLocation.getProvince(),
						"", bdLocation.getCity(), bdLocation.getCityCode(),
						bdLocation.getDistrict(), "",
						bdLocation.getStreet(), bdLocation.getStreetNumber(),
						bdLocation.getAddrStr());

				longitude = bdLocation.getLongitude();
				latitude = bdLocation.getLatitude();
				THLog.v(TAG, "longitude:" + longitude + " latitude:" + latitude);
				// Any type other than these three leaves loc_type as the LocationInfo constructor
				// set it.
				if (bdLocation.getLocType() == 61) {
					locInfo.setLoc_type(0); // gps定位成功
				} else if (bdLocation.getLocType() == 161) {
					locInfo.setLoc_type(1); // 网络定位成功
				} else if (bdLocation.getLocType() == 65) {
					locInfo.setLoc_type(2); // 缓存定位结果
				}

				THLog.v(TAG, "LocationInfo:" + locInfo.toString());

			} else {
				// On failure the listener still gets a non-null but empty LocationInfo, with both
				// coordinates at -1000000.
				locInfo = new LocationInfo();
				THLog.v(TAG, "location failed");
			}

			// Latitude is passed before longitude, matching the ILocationListener.onResult
			// parameter order.
			mLoc.getLocationListener().onResult(locInfo, latitude, longitude);
		}

	}

}
