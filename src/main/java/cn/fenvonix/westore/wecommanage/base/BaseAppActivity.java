/*
 * Base for the module's screens. Before the base activity is created, it fixes the orientation by
 * device type and publishes it to WecomApplication. When getContent returns zero or less, it then
 * inflates the ViewBinding named by the direct subclass's type argument and runs initView,
 * initData and initListener in that order. The binding is dropped in onDestroy, so subclasses must
 * not touch it after that.
 */
package cn.fenvonix.westore.wecommanage.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.fenvonix.westore.wecommanage.WecomApplication;

import com.cyredex.retail.westore.base.app.BaseActivity;
import com.cyredex.retail.westore.base.utils.DeviceUtils;

import java.lang.reflect.ParameterizedType;

/**
 * The base activity of the WeCom module. V must be the concrete type argument of the direct
 * subclass, because onCreate reads it by reflection to inflate the view. Tablets are fixed to
 * landscape, phones to portrait.
 */
public abstract class BaseAppActivity<V extends ViewBinding> extends BaseActivity {

    protected V viewBinding;

    public int orientation;

    @Override
    public String[] getPermissions() {
        return null;
    }

    /**
     * Returning 0 selects the ViewBinding path in onCreate.
     */
    @Override
    public int getContent() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation is set before super.onCreate, so WecomApplication already holds the
        // choice when the base class and any subclass code start.
        setRequestedOrientation();
        super.onCreate(savedInstanceState);
        if (getContent() <= 0) {
            // Reads type argument 0 of the generic superclass. A subclass of a subclass that does
            // not restate V has a plain Class there, and the cast fails.
            Class<V> tClass = (Class<V>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            try {
                // Calls the binding's static inflate(LayoutInflater) with a null receiver; a
                // missing or failing method ends in IllegalStateException.
                viewBinding = (V) tClass.getDeclaredMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // The three init calls run only on this ViewBinding path, after the content view is
            // set, so views are reachable inside them.
            setContentView(viewBinding.getRoot());
            initView();
            initData();
            initListener();
        }
        setSupportEventBus(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the activity no longer holds the destroyed view tree
        // through the binding.
        viewBinding = null;
    }

    public void setRequestedOrientation() {
        orientation = DeviceUtils.isTablet(this) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setRequestedOrientation(orientation);
        WecomApplication.getInstance().setOrientation(orientation);
    }

    public boolean isHorizontalScreen() {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
