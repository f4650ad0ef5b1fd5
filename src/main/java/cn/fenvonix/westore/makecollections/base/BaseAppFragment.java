package cn.fenvonix.westore.makecollections.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyredex.retail.refresh.base.BaseRefreshFragment;
import com.cyredex.retail.statusview.HttpStatusViewManager;
import com.cyredex.retail.westore.base.AppResources;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.eventbus.EventReceiver;

import java.lang.reflect.ParameterizedType;

/**
 * The base fragment. V must be the concrete type argument of the direct subclass: onCreateView
 * inflates it by reflection, then onViewCreated runs initView, initData and initListener.
 */
public abstract class BaseAppFragment<V extends ViewBinding> extends BaseRefreshFragment implements EventReceiver {

    protected V viewBinding;
    private HttpStatusViewManager mHttpStatusViewManager;
    private View.OnClickListener statusClickListener;
    private EventBus eventBusHelper;

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Class<V> tClass = (Class<V>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            viewBinding = (V) tClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void setSupportEventBus(boolean supportEventBus) {
        if (!supportEventBus) {
            if (eventBusHelper != null && eventBusHelper.isRegistered(this)) {
                eventBusHelper.unregister(getContext(), this);
            }
            eventBusHelper = null;
        } else if (eventBusHelper == null) {
            eventBusHelper = new EventBus();
            eventBusHelper.register(getContext(), this);
        }
    }

    @Override
    public void onReceiveEvent(Object event) {
    }

    public void initHttpStatusViewManager(View root, int layoutId, View.OnClickListener statusClickListener) {
        mHttpStatusViewManager = new HttpStatusViewManager(root, layoutId);
        this.statusClickListener = statusClickListener;
    }

    public void showLoadingView() {
        mHttpStatusViewManager.showStatusView(0);
    }

    public void showErrorView(String error) {
        mHttpStatusViewManager.showStatusView(1, error, AppResources.IconResources.icon_ip_load_failure, statusClickListener);
    }

    public void showEmptyView(String text) {
        mHttpStatusViewManager.showStatusView(2, text, statusClickListener);
    }

    public void showStatusView(int type, int statusIconRes, String statusString) {
        mHttpStatusViewManager.showStatusView(type, statusString, statusIconRes, statusClickListener);
    }

    public void dismissStatusView() {
        if (mHttpStatusViewManager != null) {
            mHttpStatusViewManager.dismissView();
        }
    }

    @Override
    public void onDestroyView() {
        setSupportEventBus(false);
        super.onDestroyView();
    }
}
