/*
 * List-screen base that repeats BaseAppActivity's orientation setup and its image-loading pause
 * and resume. It also hides the navigation bar on every resume, and it has no ModifyHelper or
 * stopped flag. As in BaseAppActivity, each method first offers the call to PatchProxy and runs
 * its body only when no patch handles it.
 */
package cn.fenvonix.westore.queue.base;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.ResourceIds;

import com.common.image.loader.ImageLoader;
import com.common.image.loader.ImageConfig;
import com.cyredex.retail.westore.base.app.BaseListActivity;
import com.cyredex.retail.westore.base.utils.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseAppListActivity<T, H> extends BaseListActivity<T, H> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 0 for tablets (landscape) and 1 otherwise (portrait); isHorizontalScreen() reads it.
     */
    public int orientation;

    public BaseAppListActivity() {
    }

    @Override
    public String[] getPermissions() {
        return null;
    }

    public boolean isHorizontalScreen() {
        return this.orientation == 0;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1673, new Class[]{Bundle.class}, Void.TYPE);
        if (result.isSupported) {
        } else {
            // Orientation is requested and stored on QueueApplication before super.onCreate builds
            // the list screen.
            this.setRequestedOrientation();
            super.onCreate(bundle);
        }
    }

    @Override
    public void onPause() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1676, new Class[0], Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onPause();
            ImageLoader.with(this).pauseRequests();
        }
    }

    @Override
    public void onResume() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1675, new Class[0], Void.TYPE);
        if (result.isSupported) {
        } else {
            super.onResume();
            // The navigation bar is hidden again on every resume, not only on creation.
            this.hideNavigationBar();
            ImageConfig.initPlaceholder(ResourceIds.ColorRes.color_F6F6F6, ResourceIds.ColorRes.color_F6F6F6);
            ImageLoader.with(this).resumeRequests();
        }
    }

    /**
     * Same rule as BaseAppActivity: a tablet sets orientation to 0 and requests landscape, and any
     * other device sets 1 and requests portrait. The logged Configuration.orientation uses
     * different constants from these.
     */
    public void setRequestedOrientation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1674, new Class[0], Void.TYPE);
        if (result.isSupported) {
        } else {
            if (DeviceUtils.isTablet(this)) {
                this.orientation = 0;
                this.setRequestedOrientation(0);
            } else {
                this.orientation = 1;
                this.setRequestedOrientation(1);
            }

            Log.i("SIZE", "SIZE>>>setRequestedOrientation:" + this.getResources().getConfiguration().orientation);
            QueueApplication.getInstance().setOrientation(this.orientation);
        }
    }
}
