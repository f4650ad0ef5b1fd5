/*
 * List-screen counterpart of BaseAppActivity: it locks orientation by device type, inflates a
 * ViewBinding found by reflection on the first type argument, and locates the RecyclerView inside
 * that binding for BaseListActivity. T and H are passed to BaseListActivity unchanged. Unlike
 * BaseAppActivity, it leaves the status bar and event-bus setting to the parent and turns off
 * automatic permission requests.
 */
package cn.fenvonix.westore.reservation.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;
import cn.fenvonix.westore.reservation.RsvtApplication;

import com.common.image.loader.ImageConfig;
import com.common.image.loader.ImageLoader;
import com.cyredex.retail.westore.base.app.BaseListActivity;
import com.cyredex.retail.westore.base.utils.DeviceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseAppListActivity<V extends ViewBinding, T, H> extends BaseListActivity<T, H> {
    protected V viewBinding;
    public int orientation;

    @Override
    public Boolean isAutoRequestPermission() {
        // Permissions are not requested automatically, and getPermissions also returns null.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("SIZE", "SIZE>>>onConfigurationChanged:" + newConfig.orientation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("TAG", "onCreate: ");
        setRequestedOrientation();
        super.onCreate(savedInstanceState);


        // A subclass returning a layout id above 0 keeps the parent's setup and gets no binding or
        // init calls from here. Otherwise the first type argument of the direct superclass must be
        // the binding class, e.g. BaseAppListActivity<ActivityListBinding, Item, Holder>.
        if (getContent() > 0) {
            return;
        }
        // 拿到泛型的字节码对象
        Class clazz = (Class) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        Method method = null;
        try {
            method = clazz.getDeclaredMethod("inflate", LayoutInflater.class);
            viewBinding = (V) method.invoke(null, getLayoutInflater());
            setContentView(viewBinding.getRoot());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // On failure viewBinding stays null, yet the three init calls below still run.
            e.printStackTrace();
        }
        initView();
        initData();
        initListener();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TAG", "onDestroy: ");
        if (viewBinding != null) {
            viewBinding = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ImageLoader.with(this).pauseRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TAG", "onResume: ");
        int color_F6F6F6 = R.color.color_F6F6F6;
        ImageConfig
            .initPlaceholder(
                color_F6F6F6,//占位的图片
                color_F6F6F6//填充的背景
            );
        ImageLoader.with(this).resumeRequests();
    }

    @Override
    public RecyclerView getListView() {
        // With a layout resource or no binding, the parent finds the list. Otherwise the view
        // whose id is recyclerViewViewId() is looked up under the binding root, and findViewById
        // returns null if that id is absent.
        if (getContent() > 0) {
            return super.getListView();
        }
        if (viewBinding != null) {
            return viewBinding.getRoot().findViewById(recyclerViewViewId());
        }
        return super.getListView();

    }

    public void setRequestedOrientation() {
        if (DeviceUtils.isTablet(this)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Log.i("SIZE", "SIZE>>>setRequestedOrientation:" + getResources().getConfiguration().orientation);
        // Needs RsvtApplication.onCreate to have set the instance, or this throws
        // NullPointerException.
        RsvtApplication.getInstance().setOrientation(orientation);


    }

    @Override
    public int getContent() {
        // 0 selects the ViewBinding path in both onCreate and getListView.
        return 0;
    }


    @Override
    public String[] getPermissions() {
        return null;
    }

}
