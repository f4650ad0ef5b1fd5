/*
 * Watches connectivity and reports a network mode from DeviceUtils.getNetworkMode to one listener
 * whenever the system signals a change. register stores the listener and picks a mechanism by API
 * level. From API 26 it follows the default network; on API 21 to 25 it registers a callback for a
 * plain NetworkRequest; below 21 it uses a connectivity broadcast receiver. Every path ignores the
 * event's details, re-reads the mode from the context and forwards it through notifyStatus.
 * unregister clears the listener and removes the mechanism for the API level, so it expects a
 * prior register on the same instance.
 */
package com.cyredex.retail.westore.base.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class NetWorkMonitorManager {
    public static final String TAG = "NetWorkMonitor";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same value as ConnectivityManager.CONNECTIVITY_ACTION; used only on the pre-21 receiver
     * path.
     */
    private static final String connectivityAction = "android.net.conn.CONNECTIVITY_CHANGE";

    private final Context context;
    /**
     * Fetched once here and used both to register and to unregister the network callback.
     */
    private final ConnectivityManager connectivityManager;
    private OnStatusListener listener;
    /**
     * Created anew on each register from API 21; unregister passes this same object back, so it
     * must be the one registered.
     */
    private NetworkStateCallback networkCallback;

    public NetWorkMonitorManager(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * API>=21 注销网络监听
     * API<21  注销事件接收器
     */
    private void unregisterNetworkMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Splits at API 21 while registration splits at 26, because both callback paths store
        // networkCallback and are undone the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } else {
            // The receiver must be registered on this context, or the platform throws
            // IllegalArgumentException.
            context.unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * 注册网络监听
     */
    public void register(NetWorkMonitorManager.OnStatusListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9755, new Class[]{NetWorkMonitorManager.OnStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listener = listener;
        registerNetworkMonitor();
    }

    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listener = null;
        unregisterNetworkMonitor();
    }

    /**
     * API>=21 注册网络监听
     * API<21  注册事件接收器
     */
    private void registerNetworkMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            networkCallback = new NetworkStateCallback(context, this);
            // From API 26 only the system default network is followed.
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new NetworkStateCallback(context, this);
            // registerNetworkCallback follows every network matching this request, not only the
            // default one, so one change can produce several notifications.
            NetworkRequest request = new NetworkRequest.Builder().build();
            connectivityManager.registerNetworkCallback(request, networkCallback);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(connectivityAction);
            context.registerReceiver(connectivityReceiver, filter);
        }
    }

    /**
     * 事件接收器：事件发生变化时通知
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        // Nothing in the broadcast beyond its action is read; the mode comes from DeviceUtils.
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 9758, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if (intent.getAction().equalsIgnoreCase(connectivityAction)) {
                int mode = DeviceUtils.getNetworkMode(context);
                notifyStatus(mode);
            }
        }
    };

    public interface OnStatusListener extends Serializable {
        void onStatus(int data);
    }

    /**
     * Private, but NetworkStateCallback reaches it through its owner reference because that class
     * is nested here.
     */
    private void notifyStatus(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 9757, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the listener once, and skips the call when no listener is set.
        OnStatusListener current = listener;
        if (current != null) {
            current.onStatus(status);
        }
    }

    /**
     * 网络状态回调
     */
    @SuppressLint("NewApi")
    public static class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 上下文
         */
        private Context context;

        /**
         * 网络连接监听器管理类
         */
        private final NetWorkMonitorManager owner;


        /**
         * Private, so only the outer class creates it, and only on API 21 and up where
         * NetworkCallback exists; that is why the NewApi lint check is suppressed on the class.
         */
        private NetworkStateCallback(Context context, NetWorkMonitorManager owner) {
            this.context = context;
            this.owner = owner;
        }

        @Override
        public void onAvailable(Network network) {
            if (PatchProxy.proxy(new Object[]{network}, this, changeQuickRedirect, false, 9759, new Class[]{Network.class}, Void.TYPE).isSupported) {
                return;
            } else {
                // Each callback runs the base method, then reports the mode read from the context
                // rather than anything about the given network, so several callbacks for one
                // change each send a notification.
                super.onAvailable(network);
                int mode = DeviceUtils.getNetworkMode(context);
                owner.notifyStatus(mode);
            }
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            if (PatchProxy.proxy(new Object[]{network, maxMsToLive}, this, changeQuickRedirect, false, 9761, new Class[]{Network.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            } else {
                // maxMsToLive is ignored; a losing network is reported like any other change.
                super.onLosing(network, maxMsToLive);
                int mode = DeviceUtils.getNetworkMode(context);
                owner.notifyStatus(mode);
            }
        }

        @Override
        public void onLost(Network network) {
            if (PatchProxy.proxy(new Object[]{network}, this, changeQuickRedirect, false, 9760, new Class[]{Network.class}, Void.TYPE).isSupported) {
                return;
            } else {
                super.onLost(network);
                int mode = DeviceUtils.getNetworkMode(context);
                owner.notifyStatus(mode);
            }
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            if (PatchProxy.proxy(new Object[]{network, networkCapabilities}, this, changeQuickRedirect, false, 9762, new Class[]{Network.class, NetworkCapabilities.class}, Void.TYPE).isSupported) {
                return;
            } else {
                super.onCapabilitiesChanged(network, networkCapabilities);
                int mode = DeviceUtils.getNetworkMode(context);
                owner.notifyStatus(mode);
            }
        }


        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            if (PatchProxy.proxy(new Object[]{network, linkProperties}, this, changeQuickRedirect, false, 9763, new Class[]{Network.class, LinkProperties.class}, Void.TYPE).isSupported) {
                return;
            } else {
                super.onLinkPropertiesChanged(network, linkProperties);
                int mode = DeviceUtils.getNetworkMode(context);
                owner.notifyStatus(mode);
            }
        }

        @Override
        public void onUnavailable() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9764, new Class[0], Void.TYPE).isSupported) {
                return;
            } else {
                super.onUnavailable();
                int mode = DeviceUtils.getNetworkMode(context);
                owner.notifyStatus(mode);
            }
        }
    }
}
