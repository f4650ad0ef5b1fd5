/*
 * Base activity that locks screen orientation by device type, creates its content from the
 * ViewBinding named as its type argument, and pauses and resumes image loading with the lifecycle.
 * onCreate injects ARouter fields, requests an orientation and copies it to McApplication, and
 * then runs the base onCreate. When getContent gives no layout id, it next inflates the binding by
 * reflection and calls initView, initData and initListener in that order. Each overridden
 * lifecycle method checks PatchProxy first and skips its body when a patch handles the call.
 */
package cn.fenvonix.westore.makecollections.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import cn.fenvonix.westore.makecollections.McApplication;
import cn.fenvonix.westore.makecollections.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.image.loader.ImageLoader;
import com.common.image.loader.ImageConfig;
import com.cyredex.retail.westore.base.app.BaseActivity;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.utils.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseAppActivity<V extends androidx.viewbinding.ViewBinding> extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onCreate only on the binding path; it stays null if reflection fails or getContent is
     * positive, and onDestroy clears it.
     */
    protected V viewBinding;

    /**
     * True from onStop until the next onResume; onDestroy resets it to false.
     */
    private boolean stopped = false;


    //横屏竖屏
    public int orientation;

    @Override
    public String[] getPermissions() {
        return null;
    }

    /**
     * Returning 0 selects the ViewBinding path in onCreate. A subclass that returns a positive
     * layout id skips that path, and then initView, initData and initListener are not called from
     * here.
     */
    @Override
    public int getContent() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1257, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // 初始化注入
        ARouter.getInstance().inject(this);

        // Runs before super.onCreate, so the orientation request and McApplication's copy are in
        // place before the base class's onCreate runs.
        setRequestedOrientation();

        super.onCreate(savedInstanceState);
        // The type argument is read before the try block, so a subclass not declared with a
        // concrete binding type (for example BaseAppActivity<SomeBinding>) fails with an uncaught
        // ClassCastException.
        if (getContent() <= 0) {
            // 通过反射调用泛型ViewBinding的inflate方法创建内容视图
            Class<V> tClass = (Class<V>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            try {
                Method method = tClass.getDeclaredMethod("inflate", LayoutInflater.class);
                // Generated bindings declare inflate as static, so it is invoked with a null
                // receiver and the activity's LayoutInflater.
                viewBinding = (V) method.invoke(null, getLayoutInflater());
                setContentView(viewBinding.getRoot());
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // A reflection failure is only printed. viewBinding stays null and no content view
                // is set, yet initView, initData and initListener still run and see a null
                // binding.
                e.printStackTrace();
            }
            initView();
            initData();
            initListener();
        }
        // Event bus support is turned on for both content paths.
        setSupportEventBus(true);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        stopped = false;
        //设置默认加载图片
        final int placeholder = R.color.color_F6F6F6;
        // Both placeholder arguments get the same color resource, applied again on every resume.
        ImageConfig.initPlaceholder(placeholder, placeholder);
        ImageLoader.with(this).resumeRequests();
    }


    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        ImageLoader.with(this).pauseRequests();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        stopped = true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        stopped = false;

        if (viewBinding != null) {
            viewBinding = null;
        }
    }

    public void showLoadingDialog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1261, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LoadingDialog.show(this, msg);
    }

    @Override
    public void dismissLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingDialog.dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1259, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Only logs the new orientation; no field or layout is updated, so orientation keeps the
        // value set at creation.
        int mOrientation = newConfig.orientation;
        Log.i("SIZE", "SIZE>>>onConfigurationChanged:" + mOrientation);
    }

    /**
     * 根据设备类型设置横竖屏
     */
    public void setRequestedOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tablets are locked to landscape and all other devices to portrait, and the same
        // ActivityInfo constant is stored here and in McApplication.
        boolean isTablet = DeviceUtils.isTablet(this);
        if (isTablet) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        int mOrientation = getResources().getConfiguration().orientation;
        Log.i("SIZE", "SIZE>>>setRequestedOrientation:" + mOrientation);
        // Requires McApplication.getInstance() to be non-null, which holds only after the
        // application's onCreate has run.
        McApplication.getInstance().setOrientation(orientation);
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isHorizontalScreen() {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Empty hooks that subclasses can override.
     */
    public void changePoolSuccess() {
    }

    public void unbindDeviceSuccess() {
    }
}
