/*
 * List-screen counterpart of the plain base activity: it passes the item and holder types to
 * BaseListActivity, locks orientation by device type, builds its content from the ViewBinding type
 * argument and supplies the RecyclerView from that binding. onCreate injects ARouter fields, sets
 * the orientation and runs the base onCreate. On the binding path it then inflates by reflection
 * and calls initView, initData and initListener in order. Event bus support is enabled inside
 * initView rather than in onCreate, so it depends on initView running.
 */
package cn.fenvonix.westore.makecollections.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.makecollections.McApplication;
import cn.fenvonix.westore.makecollections.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.image.loader.ImageLoader;
import com.common.image.loader.ImageConfig;
import com.cyredex.retail.westore.base.app.BaseListActivity;
import com.cyredex.retail.westore.base.utils.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseAppListActivity<V extends androidx.viewbinding.ViewBinding, T, H> extends BaseListActivity<T, H> {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set on the binding path in onCreate and read by getListView; it is null before then, after a
     * reflection failure, and after onDestroy.
     */
    protected V viewBinding;

    //横屏竖屏
    public int orientation;


    @Override
    public Boolean isAutoRequestPermission() {
        // A supported patch answers with a boxed Boolean; otherwise automatic permission requests
        // are reported as off.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1280, new Class[0], Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return false;
    }

    /**
     * 返回0时使用ViewBinding创建内容视图
     *
     * @return 布局id
     */
    @Override
    public int getContent() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1272, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // 初始化注入
        ARouter.getInstance().inject(this);
        setRequestedOrientation();
        super.onCreate(savedInstanceState);
        // V is read as the first type argument of the direct superclass, which must be declared
        // with concrete types, for example BaseAppListActivity<SomeBinding, Item, Holder>;
        // otherwise the ParameterizedType cast fails outside the try block.
        if (getContent() <= 0) {
            // 通过反射调用泛型ViewBinding的inflate方法创建内容视图
            Class<V> tClass = (Class<V>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            try {
                Method method = tClass.getDeclaredMethod("inflate", LayoutInflater.class);
                viewBinding = (V) method.invoke(null, getLayoutInflater());
                setContentView(viewBinding.getRoot());
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // A reflection failure only prints the stack trace and sets no content view. The
                // init methods still run with a null viewBinding, and getListView then falls back
                // to the base class.
                e.printStackTrace();
            }
            initView();
            initData();
            initListener();
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Runs after the base initView and only when initView is called, which onCreate does only
        // on the binding path.
        setSupportEventBus(true);
    }

    @Override
    public RecyclerView getListView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1274, new Class[0], RecyclerView.class);
        if (result.isSupported) {
            return (RecyclerView) result.result;
        }
        // On the binding path the list is looked up by recyclerViewViewId() in the binding's root,
        // and findViewById returns null if no such view is there. With a positive getContent or no
        // binding, the base implementation decides.
        if (getContent() <= 0 && viewBinding != null) {
            return viewBinding.getRoot().findViewById(recyclerViewViewId());
        }
        return super.getListView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        //设置默认加载图片
        final int placeholder = R.color.color_F6F6F6;
        ImageConfig.initPlaceholder(placeholder, placeholder);
        ImageLoader.with(this).resumeRequests();
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // After the binding is released, getListView falls back to the base class.
        if (viewBinding != null) {
            viewBinding = null;
        }
    }


    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 1276, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Only forwards to the base class; a supported patch replaces this handling.
        super.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        ImageLoader.with(this).pauseRequests();
    }

    /**
     * 根据设备类型设置横竖屏
     */
    public void setRequestedOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isTablet = DeviceUtils.isTablet(this);
        // Tablets get landscape and other devices portrait; the value is stored here and copied to
        // McApplication, which must already have an instance.
        if (isTablet) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        int mOrientation = getResources().getConfiguration().orientation;
        Log.i("SIZE", "SIZE>>>setRequestedOrientation:" + mOrientation);
        McApplication.getInstance().setOrientation(orientation);
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * True only when the stored constant is SCREEN_ORIENTATION_LANDSCAPE, for example after
     * setRequestedOrientation has run on a tablet.
     */
    public boolean isHorizontalScreen() {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }



}
