/*
 * Base activity that fixes the screen orientation by device type, styles the status bar, and
 * builds the view from a ViewBinding found by reflection on the subclass's type argument. onCreate
 * runs in a set order: orientation is requested and mirrored into RsvtApplication, the parent
 * onCreate runs, the binding is inflated, initView, initData and initListener are called, and
 * event-bus support is switched on last. Image loading is paused in onPause and resumed, with its
 * placeholder reset, in onResume.
 */
package cn.fenvonix.westore.reservation.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.reservation.R;
import cn.fenvonix.westore.reservation.RsvtApplication;

import com.common.image.loader.ImageConfig;
import com.common.image.loader.ImageLoader;
import com.cyredex.retail.westore.base.app.BaseActivity;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.utils.DeviceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseAppActivity <V extends ViewBinding> extends BaseActivity {
    protected V viewBinding;
    /**
     * True between onStop and the next onResume or onDestroy.
     */
    private boolean stopped = false;
    public int orientation;

    public void showLoadingDialog(String text) {
        LoadingDialog.show(this, text);
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog.dismiss();
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isHorizontalScreen() {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("SIZE", "SIZE>>>onConfigurationChanged:" + newConfig.orientation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("TAG", "onCreate: ");
        // Runs before super.onCreate, so the orientation is already requested and recorded in
        // RsvtApplication when the parent's setup runs.
        setRequestedOrientation();
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));// 设置状态栏的背景颜色
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // getContent returns 0 here, so this path is taken unless a subclass returns a layout id
        // above 0, which skips the binding and the three init calls. The subclass must directly
        // extend this class with a concrete binding type, e.g. class X extends
        // BaseAppActivity<ActivityXBinding>; an intermediate generic class makes the casts on the
        // type argument throw.
        if (getContent() <= 0) {
            // 拿到泛型的字节码对象
            Class clazz = (Class) ((ParameterizedType) getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            Method method = null;
            try {
                // inflate(LayoutInflater) is the static factory on generated binding classes, so
                // it is invoked with a null receiver.
                method = clazz.getDeclaredMethod("inflate", LayoutInflater.class);
                viewBinding = (V) method.invoke(null, getLayoutInflater());
                setContentView(viewBinding.getRoot());
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // A reflection failure is only printed: viewBinding stays null, no content view is
                // set, and initView still runs, so a subclass that touches viewBinding there would
                // throw.
                e.printStackTrace();
            }
            initView();
            initData();
            initListener();
        }

        // Event-bus support is enabled on both layout paths.
        setSupportEventBus(true);//配置是否需要支持订阅事件
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TAG", "onDestroy: ");
        stopped = false;
        // Dropping the binding releases its view references once the activity is destroyed.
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
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onReceiveEvent(Object event) {
        super.onReceiveEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TAG", "onResume: ");
        stopped = false;
        // The same color resource serves as both placeholder and fill, and it is reapplied on
        // every resume.
        int color_F6F6F6 = R.color.color_F6F6F6;
        ImageConfig
            .initPlaceholder(
                color_F6F6F6,//占位的图片
                color_F6F6F6//填充的背景
            );
        ImageLoader.with(this).resumeRequests();
    }


    @Override
    public int getContent() {
        return 0;
    }


    @Override
    public String[] getPermissions() {
        // No runtime permissions are requested by default.
        return null;
    }


    /**
     * Empty hooks that subclasses override to react to these results.
     */
    public void changePoolSuccess(){}

    public void unbindDeviceSuccess(){}

    public void setRequestedOrientation() {
        // Tablets are locked to landscape and other devices to portrait. The chosen value is kept
        // here and copied into RsvtApplication, whose onCreate must already have set the instance.
        if (DeviceUtils.isTablet(this)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Log.i("SIZE", "SIZE>>>setRequestedOrientation:" + getResources().getConfiguration().orientation);
        RsvtApplication.getInstance().setOrientation(orientation);

    }

}
