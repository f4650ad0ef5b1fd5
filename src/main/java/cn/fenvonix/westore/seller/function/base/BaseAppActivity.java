/*
 * Base screen for the seller app that sets orientation, routes queue events and manages image
 * loading across the lifecycle. onCreate requests landscape on tablets and portrait otherwise
 * before the parent creates the screen, then builds a QueueHandler whose callbacks call
 * overridable hooks. A stopped flag, set in onStop and cleared in onResume, decides whether bus
 * events reach that handler.
 */
package cn.fenvonix.westore.seller.function.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.common.image.loader.ImageConfig;
import com.common.image.loader.ImageLoader;

import cn.fenvonix.westore.queue.base.QueueHandler;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;

import com.cyredex.retail.westore.base.app.BaseActivity;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.utils.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 应用实现基类定制
 */

public abstract class BaseAppActivity extends BaseActivity {
    /**
     * Read by the PatchProxy.proxy guards below; when one reports isSupported, its method returns
     * result.result or simply returns, skipping the rest of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written by setRequestedOrientation() and read by isHorizontalScreen and getOrientation; the
     * int default 0 holds until onCreate sets it.
     */
    public int orientation;
    /**
     * True from onStop until the next onResume, and while true events are withheld from the queue
     * handler.
     */
    private boolean stopped = false;
    private QueueHandler queueHandler;


    @Override
    public Boolean isAutoRequestPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5107, new Class[0], Boolean.class);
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
    public void dismissLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingDialog.dismiss();
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 5098, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // newConfig.orientation uses Configuration codes (1 portrait, 2 landscape), a different
        // scale from the 0/1 requested values kept in the orientation field.
        Log.i("SIZE", "SIZE>>>onConfigurationChanged:" + newConfig.orientation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5096, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called before super.onCreate so the orientation request and the orientation field are in
        // place before the parent builds the screen or anything it calls reads isHorizontalScreen.
        setRequestedOrientation();
        super.onCreate(savedInstanceState);
        setSupportEventBus(true);
        queueHandler = new QueueHandler();
        // Inside this anonymous listener, this means the listener, so its guards read the
        // listener's own changeQuickRedirect; each callback forwards to the activity's matching
        // empty hook.
        queueHandler.setOnModifyListener(new QueueHandler.OnModifyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChangePoolSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5108, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                changePoolSuccess();
            }

            @Override
            public void onUnbindDeviceSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5109, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                unbindDeviceSuccess();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        stopped = false;
        // Torn down after the parent's onDestroy and then dropped, ending the lifetime begun in
        // onCreate.
        queueHandler.onDestroy(this);
        queueHandler = null;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        ImageLoader.with(this).pauseRequests();
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 5099, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onReceiveEvent(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5106, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceiveEvent(event);
        // The parent always receives the event; only the queue handler is skipped while stopped.
        if (!stopped) {
            queueHandler.onReceiveEvent(this, event);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        stopped = false;
        ImageConfig.initPlaceholder(R.color.color_F6F6F6, R.color.color_F6F6F6);
        ImageLoader.with(this).resumeRequests();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        stopped = true;
    }

    // Tablets run in landscape (0), other devices in portrait (1)
    public void setRequestedOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tablet check picks both the value passed to Activity.setRequestedOrientation(int)
        // and the stored field; a phone stores 1, so isHorizontalScreen then returns false.
        if (DeviceUtils.isTablet(this)) {
            orientation = 0;
            setRequestedOrientation(0);
        } else {
            setRequestedOrientation(1);
            orientation = 1;
        }
        Log.i("SIZE", "SIZE>>>setRequestedOrientation:" + getResources().getConfiguration().orientation);
        // Also published on the App instance for code outside this activity.
        App.getInstance().setOrientation(orientation);
    }

    public void showLoadingDialog(String endMes) {
        if (PatchProxy.proxy(new Object[]{endMes}, this, changeQuickRedirect, false, 5101, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LoadingDialog.show(this, endMes);
    }

    @Override
    public String[] getPermissions() {
        // Null means this base declares no permission list; subclasses can override it.
        return null;
    }

    /**
     * Empty hooks reached through the queue listener set up in onCreate; subclasses override them
     * to react to a pool change or device unbind.
     */
    public void changePoolSuccess() {
    }

    public void unbindDeviceSuccess() {
    }
}
