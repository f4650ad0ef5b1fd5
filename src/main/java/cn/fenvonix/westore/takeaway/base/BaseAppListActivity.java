/*
 * List-screen counterpart of BaseAppActivity, passing type parameters T and H through to
 * BaseListActivity. onCreate keeps the same order: ARouter injection, orientation lock,
 * super.onCreate, then reflective ViewBinding inflation and initView, initData and initListener
 * when getContent() is not positive. It differs in three ways: it switches on the event bus inside
 * initView, getListView looks the RecyclerView up inside the inflated binding, and automatic
 * permission requests are off. Orientation, image pausing and the type-6003 toast event behave as
 * in the single-screen base.
 */
package cn.fenvonix.westore.takeaway.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.common.image.loader.ImageLoader;
import com.common.image.loader.ImageConfig;

import cn.fenvonix.westore.takeaway.R;
import cn.fenvonix.westore.takeaway.TakeApplication;
import cn.fenvonix.westore.takeaway.global.TakePublicEventBus;

import com.cyredex.retail.westore.base.app.BaseListActivity;
import com.cyredex.retail.westore.base.utils.DeviceUtils;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseAppListActivity<V extends ViewBinding, T, H> extends BaseListActivity<T, H> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by the reflective inflate in onCreate, searched by getListView and cleared in
     * onDestroy.
     */
    protected V viewBinding;
    public int orientation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6102, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Injection comes first, before orientation and super.onCreate, as in BaseAppActivity.
        ARouter.getInstance().inject(this);
        setRequestedOrientation();
        super.onCreate(savedInstanceState);
        if (this.getContent() <= 0) {
            // Inflate the binding class given as the first type argument
            Class cls = (Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            try {
                Method method = cls.getDeclaredMethod("inflate", LayoutInflater.class);
                this.viewBinding = (V) method.invoke(null, this.getLayoutInflater());
                this.setContentView(this.viewBinding.getRoot());
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // On failure viewBinding stays null and no content view is set, but the three init
                // methods still run, and getListView then falls back to super.
                e.printStackTrace();
            }
            this.initView();
            this.initData();
            this.initListener();
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // The event bus is enabled only through this method, so an override of initView that skips
        // super.initView() leaves it off.
        this.setSupportEventBus(true);
    }

    @Override
    public RecyclerView getListView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6104, new Class[0], RecyclerView.class);
        if (proxy.isSupported) {
            return (RecyclerView) proxy.result;
        }
        // Example: getContent() returns 0 and inflation succeeded, so the list is the view with id
        // recyclerViewViewId() under the binding root; findViewById gives null if no such view
        // exists there. With a positive getContent() or a null binding, the base lookup is used.
        if (this.getContent() <= 0 && this.viewBinding != null) {
            return (RecyclerView) this.viewBinding.getRoot().findViewById(this.recyclerViewViewId());
        }
        return super.getListView();
    }

    @Override
    public String[] getPermissions() {
        return null;
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 6106, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Only forwards to the base handler, behind the patch guard.
        super.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Placeholder colors are applied again before the image requests paused in onPause are
        // resumed.
        ImageConfig.initPlaceholder(R.color.color_F6F6F6, R.color.color_F6F6F6);
        ImageLoader.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        ImageLoader.with(this).pauseRequests();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Nulling the binding ends this field's reference to the view tree after destruction.
        if (this.viewBinding != null) {
            viewBinding = null;
        }
    }

    @Override
    public void onReceiveEvent(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6111, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceiveEvent(data);
        if (data instanceof TakePublicEventBus) {
            TakePublicEventBus takePublicEventBus = (TakePublicEventBus) data;
            if (takePublicEventBus.getEventType() == 6003) {
                // The extra is cast to String, so this event type must carry a String or the cast
                // throws.
                IconToast.makeText(this, (String) takePublicEventBus.getExtra()).show();
            }
        }
    }

    public void setRequestedOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tablets get landscape and all other devices portrait. The value is kept here and shared
        // through TakeApplication.
        if (DeviceUtils.isTablet(this)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The logged value is Configuration.orientation (1 portrait, 2 landscape), a different
        // constant set from ActivityInfo's (0 landscape, 1 portrait).
        Log.i("SIZE", "SIZE>>>setRequestedOrientation:" + getResources().getConfiguration().orientation);
        TakeApplication.getInstance().setOrientation(orientation);
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isHorizontalScreen() {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public Boolean isAutoRequestPermission() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6110, new Class[0], Boolean.class);
        // Automatic permission requests are off unless a patch returns another value.
        return proxy.isSupported ? (Boolean) proxy.result : Boolean.FALSE;
    }

    @Override
    public int getContent() {
        // Returning 0 selects the ViewBinding path in onCreate and getListView; a subclass
        // returning a positive layout id skips both.
        return 0;
    }
}
