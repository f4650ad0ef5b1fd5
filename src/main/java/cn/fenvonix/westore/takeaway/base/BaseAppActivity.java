/*
 * Base class for the module's ViewBinding screens. onCreate injects ARouter fields and locks
 * orientation by device type. When getContent() is not a positive layout id, it inflates the
 * binding class named by the subclass's type argument and calls initView, initData and
 * initListener in that order. The chosen orientation is kept in a field and copied into
 * TakeApplication for code outside the activity. Image loading is resumed on resume and paused on
 * pause, and a TakePublicEventBus event of type 6003 shows its extra as a toast.
 */
package cn.fenvonix.westore.takeaway.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.common.image.loader.ImageLoader;
import com.common.image.loader.ImageConfig;

import cn.fenvonix.westore.takeaway.R;
import cn.fenvonix.westore.takeaway.TakeApplication;
import cn.fenvonix.westore.takeaway.global.TakePublicEventBus;

import com.cyredex.retail.westore.base.app.BaseActivity;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.utils.DeviceUtils;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseAppActivity<V extends ViewBinding> extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the reflective inflate in onCreate and cleared in onDestroy. It stays null if
     * inflation fails or getContent() returns a positive id.
     */
    protected V viewBinding;
    private boolean stopped = false;
    public int orientation;

    @Override
    public String[] getPermissions() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6086, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Injection runs before super.onCreate and before the init methods, so routed fields are
        // filled when subclass set-up reads them.
        ARouter.getInstance().inject(this);
        // Orientation is requested before super.onCreate, ahead of any content view being set.
        setRequestedOrientation();
        super.onCreate(savedInstanceState);
        // getContent() here returns 0. A subclass returning a positive layout id skips binding
        // inflation and the three init calls in this method.
        if (getContent() <= 0) {
            // Inflate the binding class given as the first type argument
            Class cls = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Method method;
            try {
                method = cls.getDeclaredMethod("inflate", LayoutInflater.class);
                // Generated bindings declare inflate(LayoutInflater) as static, hence the null
                // receiver.
                viewBinding = (V) method.invoke(null, getLayoutInflater());
                setContentView(viewBinding.getRoot());
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // A reflection failure is only printed. viewBinding stays null, no content view is
                // set, and the init methods below still run.
                e.printStackTrace();
            }
            initView();
            initData();
            initListener();
        }
        // The event bus is enabled after the init calls, on either layout path.
        setSupportEventBus(true);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        stopped = false;
        // Placeholder colors are applied again on each resume, before the image requests paused in
        // onPause are resumed.
        ImageConfig.initPlaceholder(R.color.color_F6F6F6, R.color.color_F6F6F6);
        ImageLoader.with(this).resumeRequests();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 6088, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Logs Configuration.orientation, whose values (1 portrait, 2 landscape) differ from the
        // ActivityInfo constants used elsewhere in this class.
        Log.i("SIZE", "SIZE>>>onConfigurationChanged:" + newConfig.orientation);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        ImageLoader.with(this).pauseRequests();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        stopped = true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        stopped = false;
        // Dropping the binding ends this field's hold on the view tree once the activity is
        // destroyed.
        if (viewBinding != null) {
            viewBinding = null;
        }
    }

    @Override
    public void onReceiveEvent(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6095, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceiveEvent(data);
        if (data instanceof TakePublicEventBus) {
            TakePublicEventBus takePublicEventBus = (TakePublicEventBus) data;
            if (takePublicEventBus.getEventType() == 6003) {
                // The extra is cast to String, so an event of this type that carries another type
                // throws ClassCastException.
                IconToast.makeText(this, (String) takePublicEventBus.getExtra()).show();
            }
        }
    }

    public void setRequestedOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tablets are locked to landscape and all other devices to portrait. The same value goes
        // into the field and into TakeApplication, replacing whatever an earlier activity wrote
        // there.
        if (DeviceUtils.isTablet(this)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Log.i("SIZE", "SIZE>>>setRequestedOrientation:" + getResources().getConfiguration().orientation);
        TakeApplication.getInstance().setOrientation(orientation);
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isHorizontalScreen() {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    public void showLoadingDialog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6090, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LoadingDialog.show(this, msg);
    }

    @Override
    public void dismissLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingDialog.dismiss();
    }

    /**
     * Empty hooks that subclasses can override.
     */
    public void changePoolSuccess() {
    }

    public void unbindDeviceSuccess() {
    }

    @Override
    public int getContent() {
        return 0;
    }
}
