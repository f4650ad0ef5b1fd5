// Stand-in for the Baidu location SDK (com.baidu.location, not served): answers each start and
// requestLocation with the platform's last known GPS (type 61) or network (type 161) position, or
// type 167 when there is none or no permission, delivered to the registered listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }

    public void unRegisterLocationListener(BDLocationListener listener) { listeners.remove(listener); }

    public boolean isStarted() { return started; }

    public void start() {
        started = true;
        // The listeners are called at once on the calling thread, before start returns; the Baidu
        // SDK answers later, through its own callback.
        deliver();
    }

    public void stop() { started = false; }

    /** 0 when a request was made, 1 when the client is not started (as the SDK answers). */
    public int requestLocation() {
        if (!started) return 1;
        deliver();
        return 0;
    }

    private void deliver() {
        BDLocation result = new BDLocation(167, 0, 0);
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location net = gps != null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // The platform's latitude and longitude are passed on as they are, whatever coordinate
            // type was set, while the SDK converts its fixes to the coordinate type the option
            // asks for.
            if (gps != null) result = new BDLocation(61, gps.getLatitude(), gps.getLongitude());
            else if (net != null) result = new BDLocation(161, net.getLatitude(), net.getLongitude());
        } catch (SecurityException e) {
            // no location permission: "no fix"
        }
        for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(result);
    }
}
