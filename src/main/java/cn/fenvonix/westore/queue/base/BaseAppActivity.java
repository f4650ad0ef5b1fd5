/*
 * Base for the app's screens. On creation it locks the orientation by device type, stores that
 * value app-wide, and wires a ModifyHelper whose pool-change and device-unbind callbacks reach
 * changePoolSuccess and unbindDeviceSuccess. Image loading is paused in onPause and resumed in
 * onResume. A stopped flag, set in onStop and cleared in onResume, keeps bus events away from the
 * helper while the screen is stopped. Each method first offers the call to PatchProxy and runs its
 * own body only when no patch handles it.
 */
package cn.fenvonix.westore.queue.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.QueueMainActivity;
import cn.fenvonix.westore.queue.ResourceIds;

import com.common.image.loader.ImageLoader;
import com.common.image.loader.ImageConfig;
import com.cyredex.retail.westore.base.app.BaseActivity;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.utils.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseAppActivity extends BaseActivity {
    /**
     * Robust patch hook read by every PatchProxy.proxy call in this class; when a patch handles a
     * call, result.isSupported is true and that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ModifyHelper modifyHelper;
    /**
     * 0 on tablets and 1 otherwise, the same value passed to setRequestedOrientation(int), where 0
     * requests landscape and 1 portrait; only setRequestedOrientation() assigns it.
     */
    public int orientation;
    /**
     * True from onStop until the next onResume; onReceiveEvent skips the helper while it is set.
     */
    private boolean stopped = false;

    public BaseAppActivity() {
    }

    @Override
    public String[] getPermissions() {
        return null;
    }

    @Override
    public void dismissLoadingDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1660, new Class[0], Void.TYPE);
        if (result.isSupported) {
        } else {
            LoadingDialog.dismiss();
        }
    }

    public int getOrientation() {
        return this.orientation;
    }

    public boolean isHorizontalScreen() {
        return this.orientation == 0;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 1657, new Class[]{Configuration.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onConfigurationChanged(configuration);
            Log.i("SIZE", "SIZE>>>onConfigurationChanged:" + configuration.orientation);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1655, new Class[]{Bundle.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            // Runs before super.onCreate, so orientation and the app-wide value are settled first.
            // The helper is built before setSupportEventBus(true), so it already exists once
            // events can reach onReceiveEvent.
            this.setRequestedOrientation();
            this.modifyHelper = new ModifyHelper();
            super.onCreate(bundle);
            this.setSupportEventBus(true);
            // Relays helper callbacks to the activity's overridable hooks; the listener's own
            // changeQuickRedirect lets a patch replace each callback separately.
            this.modifyHelper.setOnModifyListener(new ModifyHelper.OnModifyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChangePoolSuccess() {
                    PatchProxyResult listenerResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1666, new Class[0], Void.TYPE);
                    if (listenerResult.isSupported) {
                    } else {
                        BaseAppActivity.this.changePoolSuccess();
                    }
                }

                @Override
                public void onUnbindDeviceSuccess() {
                    PatchProxyResult listenerResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1667, new Class[0], Void.TYPE);
                    if (listenerResult.isSupported) {
                    } else {
                        BaseAppActivity.this.unbindDeviceSuccess();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1663, new Class[0], Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onDestroy();
            // The helper cleans up against this activity before its reference is dropped.
            this.stopped = false;
            this.modifyHelper.onDestroy(this);
            this.modifyHelper = null;
        }
    }

    @Override
    public void onPause() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1661, new Class[0], Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onPause();
            ImageLoader.with(this).pauseRequests();
        }
    }

    @Override
    public void onReceiveEvent(Object event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1664, new Class[]{Object.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onReceiveEvent(event);
            // The base class always sees the event first; only the helper is skipped while
            // stopped.
            if (!this.stopped) {
                this.modifyHelper.onReceiveEvent(this, event);
            }

        }
    }

    @Override
    public void onResume() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1658, new Class[0], Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onResume();
            this.stopped = false;
            // Placeholder colours are set again on every resume, before the paused image requests
            // restart.
            ImageConfig.initPlaceholder(ResourceIds.ColorRes.color_F6F6F6, ResourceIds.ColorRes.color_F6F6F6);
            ImageLoader.with(this).resumeRequests();
        }
    }

    @Override
    public void onStop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1662, new Class[0], Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onStop();
            this.stopped = true;
        }
    }

    /**
     * Tablets get landscape (0) and other devices portrait (1); on a phone, for example,
     * orientation becomes 1 and isHorizontalScreen() returns false. The same value is then stored
     * on the QueueApplication instance.
     */
    public void setRequestedOrientation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1656, new Class[0], Void.TYPE);
        if (result.isSupported) {
        } else {
            if (DeviceUtils.isTablet(this)) {
                this.orientation = 0;
                this.setRequestedOrientation(0);
            } else {
                this.orientation = 1;
                this.setRequestedOrientation(1);
            }

            // Configuration.orientation uses its own constants (1 portrait, 2 landscape), and it
            // may still show the configuration from before the request.
            Log.i("SIZE", "SIZE>>>setRequestedOrientation:" + this.getResources().getConfiguration().orientation);
            QueueApplication.getInstance().setOrientation(this.orientation);
        }
    }

    public void showLoadingDialog(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1659, new Class[]{String.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            LoadingDialog.show(this, message);
        }
    }

    /**
     * Any screen that is not a QueueMainActivity starts one first, and every screen then finishes.
     * QueueMainPortActivity is itself a QueueMainActivity, so it only finishes.
     */
    public void unbindDeviceSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1665, new Class[0], Void.TYPE);
        if (result.isSupported) {
        } else {
            if (!(this instanceof QueueMainActivity)) {
                QueueMainActivity.start(this);
            }

            this.finish();
        }
    }

    /**
     * Empty hook for subclasses, called when the helper reports a successful pool change.
     */
    public void changePoolSuccess() {
    }
}
