/*
 * List-screen counterpart of BaseAppActivity built on BaseListActivity, passing its two type
 * parameters through unchanged. onCreate requests orientation before the parent builds the screen
 * and wires a QueueHandler to the changePoolSuccess and unbindDeviceSuccess hooks, with stopped
 * gating events to it between onStop and onResume. Its onResume also hides the navigation bar, and
 * the chosen orientation is published to QueueApplication rather than App.
 */
package cn.fenvonix.westore.seller.function.base;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.common.image.loader.ImageConfig;
import com.common.image.loader.ImageLoader;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.base.QueueHandler;
import cn.fenvonix.westore.seller.R;

import com.cyredex.retail.westore.base.app.BaseListActivity;
import com.cyredex.retail.westore.base.utils.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 应用实现基类定制
 */

public abstract class BaseAppListActivity<T, H> extends BaseListActivity<T, H> {
    /**
     * Read by the PatchProxy.proxy guards in this class; a guard reporting isSupported ends its
     * method early, returning result.result where a value is due.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written by setRequestedOrientation() and read by isHorizontalScreen; the int default 0 holds
     * until onCreate sets it.
     */
    public int orientation;
    /**
     * Set in onStop, cleared in onResume and onDestroy; while true, bus events skip the queue
     * handler.
     */
    private boolean stopped = false;
    private QueueHandler queueHandler;


    @Override
    public Boolean isAutoRequestPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5122, new Class[0], Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return false;
    }

    // 0 = landscape
    public boolean isHorizontalScreen() {
        return orientation == 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5115, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs ahead of super.onCreate so the parent builds the screen under the requested
        // orientation.
        setRequestedOrientation();
        super.onCreate(savedInstanceState);
        setSupportEventBus(true);
        queueHandler = new QueueHandler();
        // The anonymous listener's guards read its own changeQuickRedirect, not the activity's;
        // each callback forwards to an empty hook below.
        queueHandler.setOnModifyListener(new QueueHandler.OnModifyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChangePoolSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5123, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                changePoolSuccess();
            }

            @Override
            public void onUnbindDeviceSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5124, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                unbindDeviceSuccess();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        stopped = false;
        // The handler is released after the parent's onDestroy and the field cleared, so it lives
        // only from onCreate to here.
        queueHandler.onDestroy(this);
        queueHandler = null;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Image requests stay paused until onResume resumes them.
        ImageLoader.with(this).pauseRequests();
    }

    @Override
    public String[] getPermissions() {
        return null;
    }

    @Override
    public void onReceiveEvent(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5121, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceiveEvent(event);
        if (!stopped) {
            queueHandler.onReceiveEvent(this, event);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Hides the navigation bar on every resume, before stopped is cleared and image requests
        // restart.
        hideNavigationBar();
        stopped = false;
        ImageConfig.initPlaceholder(R.color.color_F6F6F6, R.color.color_F6F6F6);
        ImageLoader.with(this).resumeRequests();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        stopped = true;
    }

    // Tablets run in landscape (0), other devices in portrait (1)
    public void setRequestedOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DeviceUtils.isTablet(this)) {
            orientation = 0;
            setRequestedOrientation(0);
        } else {
            orientation = 1;
            setRequestedOrientation(1);
        }
        // The logged value uses Configuration codes (1 portrait, 2 landscape), not the 0/1 values
        // stored in orientation.
        Log.i("SIZE", "SIZE>>>setRequestedOrientation:" + getResources().getConfiguration().orientation);
        // Published to QueueApplication so code outside this activity can read it.
        QueueApplication.getInstance().setOrientation(orientation);
    }

    /**
     * Empty hooks that subclasses override to react when the queue listener reports a pool change
     * or device unbind.
     */
    public void changePoolSuccess() {
    }

    public void unbindDeviceSuccess() {
    }
}
