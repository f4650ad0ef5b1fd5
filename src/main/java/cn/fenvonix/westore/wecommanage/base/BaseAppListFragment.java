package cn.fenvonix.westore.wecommanage.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyredex.retail.statusview.HttpStatusViewManager;
import com.cyredex.retail.westore.base.AppResources;
import com.cyredex.retail.westore.base.app.BaseRecyclerFragment;

import java.lang.reflect.ParameterizedType;

/**
 * List fragment of the WeCom module: the view comes from the binding V (the first type argument
 * of the direct subclass), the list from recyclerViewViewId(); status views cover the list.
 */
public abstract class BaseAppListFragment<V extends ViewBinding, T, H> extends BaseRecyclerFragment<T, H> {

    protected V viewBinding;
    private HttpStatusViewManager mHttpStatusViewManager;
    private View.OnClickListener statusClickListener;

    @Override
    public int getContent() {
        return 0;
    }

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
}
