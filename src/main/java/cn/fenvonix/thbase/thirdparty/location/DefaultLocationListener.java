/*
 * Default result handler. It stores a usable fix in the application object and announces results
 * through two broadcasts: action_location only when there is an address, and
 * action_location_call_back on every call.
 */
package cn.fenvonix.thbase.thirdparty.location;

import android.content.Intent;

import cn.fenvonix.thbase.app.THApplication;

/**
 * 位置监听的默认实现
 */
public class DefaultLocationListener implements ILocationListener {
	@Override
	public void onResult(LocationInfo locInfo, double lat, double lon) {

		// These values are kept when locInfo is null or its loc_type is 3. Receivers then get them
		// as strings, for example "-1000000.0".
		double longitude = -1000000;
		double latitude = -1000000;

		String addressStr = null;

		String city = "";
		if (locInfo != null) {
			if (locInfo.getLoc_type() != 3) {
				longitude = lon;
				latitude = lat;
				addressStr = locInfo.getAddr();
				city = locInfo.getCity();
			}
		}

		// A non-null address is required both for saving the fix and for action_location. A result
		// without an address reaches only the callback broadcast below.
		if (addressStr != null) {
			THApplication.getInstance().saveLocatedInfo(longitude, latitude,
					addressStr, city);
			Intent locationIntent = new Intent();
			locationIntent.setAction("action_location");
			locationIntent.putExtra("longitude", longitude + "");
			locationIntent.putExtra("latitude", latitude + "");
			locationIntent.putExtra("address", addressStr);
			locationIntent.putExtra("city", city);
			locationIntent.putExtra("location_info", locInfo);
			THApplication.getContext().sendBroadcast(locationIntent);
		}

		// Sent on every call, success or failure, so a waiting receiver always hears back. Here
		// address may be null and city may be "".
		Intent callbackIntent = new Intent();
		callbackIntent.setAction("action_location_call_back");
		callbackIntent.putExtra("longitude", longitude + "");
		callbackIntent.putExtra("latitude", latitude + "");
		callbackIntent.putExtra("address", addressStr);
		callbackIntent.putExtra("city", city);
		callbackIntent.putExtra("location_info", locInfo);
		THApplication.getContext().sendBroadcast(callbackIntent);
	}
}
