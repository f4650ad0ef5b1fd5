/*
 * Sets up a common fragment lifecycle. onCreateView inflates the layout id from getContent(), or,
 * when that is 0 or less, the ViewBinding type V found by reflection. onViewCreated then calls
 * initView, initData and initListener in that order. The class also wraps a RefreshManager for
 * pull-to-refresh, a FragmentStatusViews helper for loading, error and empty views, and an
 * optional EventBus registration that onDestroyView always removes. Subclasses override the empty
 * hooks they need.
 */
package cn.fenvonix.westore.reservation.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.cyredex.retail.refresh.RefreshManager;
import com.cyredex.retail.statusview.StatusView;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.eventbus.EventReceiver;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.ParameterizedType;

/**
 * Base fragment that inflates its ViewBinding V by reflection when getContent() is 0 or less, then
 * runs initView, initData and initListener. It shows the status views, receives events and drives a
 * pull-to-refresh layout.
 */
public abstract class BaseAppFragment<V extends ViewBinding> extends Fragment implements EventReceiver {
    /**
     * Stays null when getContent() returns a positive layout id, since that path skips binding
     * inflation.
     */
    protected V viewBinding;
    /**
     * Set in onAttach, so it is null before attachment; initRefresh and the refresh manager rely
     * on it.
     */
    protected Context mContext;
    private final RefreshManager refreshManager = new RefreshManager();
    private final FragmentStatusViews statusViews = new FragmentStatusViews();
    /**
     * Non-null only while event delivery is enabled through setSupportEventBus(true).
     */
    private EventBus eventBusHelper;

    /**
     * Override with a positive layout id to use plain inflation instead of the ViewBinding path.
     */
    public int getContent() {
        return 0;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Must be called after onAttach because it passes mContext. Refresh gestures then call
     * onRefresh, and finished refreshes call onRefreshFinish.
     */
    public void initRefresh(RefreshLayout refreshLayout) {
        refreshManager.initRefresh(mContext, refreshLayout);
        refreshManager.setOnRefreshListener(layout -> onRefresh());
        refreshManager.setOnRefreshFinishListener(this::onRefreshFinish);
    }

    public void onRefresh() {
    }

    public void onRefreshFinish() {
    }

    public void finishRefresh(boolean success) {
        refreshManager.finishRefresh(success);
    }

    public void setEnableRefresh(boolean enable) {
        refreshManager.setEnableRefresh(enable);
    }

    public void setEnableOverScrollDrag(boolean enable) {
        refreshManager.setEnableOverScrollDrag(enable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getContent() is called twice here, so it must return the same value each time.
        if (getContent() > 0) {
            return inflater.inflate(getContent(), container, false);
        }
        // getClass() is the concrete subclass, so V must be the type argument of that class's
        // direct superclass.
        viewBinding = inflateBinding(getClass(), inflater, container);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData can rely on the views prepared in initView, and listeners are attached only
        // after both have run.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is destroyed so events are not delivered to a fragment that
        // has no views.
        setSupportEventBus(false);
        super.onDestroyView();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * Calls the static inflate(LayoutInflater, ViewGroup, boolean) of the first type argument of
     * the fragment's superclass.
     */
    @SuppressWarnings("unchecked")
    static <B> B inflateBinding(Class<?> fragmentClass, LayoutInflater inflater, ViewGroup container) {
        // Example: for a fragment declared as extending BaseAppFragment<SomeBinding>, this yields
        // SomeBinding. A subclass whose direct superclass is not parameterized fails the
        // ParameterizedType cast.
        Class<?> clazz = (Class<?>) ((ParameterizedType) fragmentClass.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // The binding's static inflate is invoked with a null receiver and attachToParent
            // false, so the fragment manager attaches the returned root itself.
            return (B) clazz.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a missing inflate method, becomes an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Must be called before the show and dismiss methods, which act on the helper initialised
     * here.
     */
    public void initHttpStatusViewManager(View root, int id, View.OnClickListener listener) {
        statusViews.init(root, id, listener);
    }

    public void showLoadingView() {
        statusViews.showLoading();
    }

    public void dismissStatusView() {
        statusViews.dismiss();
    }

    public StatusView showErrorView(String error) {
        // Type 1 is the error view and 2 the empty view, both passed icon 0; showStatusView lets
        // callers pick any type and icon.
        return statusViews.show(1, error, 0);
    }

    public StatusView showEmptyView(String text) {
        return statusViews.show(2, text, 0);
    }

    public StatusView showEmptyView(String text, int iconRes) {
        return statusViews.show(2, text, iconRes);
    }

    public StatusView showStatusView(int type, int iconRes, String text) {
        return statusViews.show(type, text, iconRes);
    }

    public void setSupportEventBus(boolean supportEventBus) {
        // Disabling unregisters only when the helper is registered, then drops the helper so a
        // later enable registers afresh.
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
}
