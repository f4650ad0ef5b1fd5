/*
 * Fragment base for recycler screens that either inflates a layout id or builds its ViewBinding by
 * reflection, and sends every status-view call to one FragmentStatusViews helper. A subclass picks
 * the path by overriding getContent(). Until initHttpStatusViewManager has been called with the
 * fragment's root, the status methods do nothing and the show methods return null.
 */
package cn.fenvonix.westore.reservation.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyredex.retail.statusview.StatusView;
import com.cyredex.retail.westore.base.app.BaseRecyclerFragment;

/**
 * List fragment that inflates its ViewBinding V by reflection when getContent() is 0 or less, with
 * the status views of BaseAppFragment.
 */
public abstract class BaseAppListFragment<V extends ViewBinding, T, H> extends BaseRecyclerFragment<T, H> {
    /**
     * Set only on the reflection path of onCreateView; stays null when getContent() returns a
     * positive layout id.
     */
    protected V viewBinding;
    private final FragmentStatusViews statusViews = new FragmentStatusViews();

    @Override
    public int getContent() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getContent() > 0) {
            // Attach is false because the fragment framework adds the returned view to the
            // container itself.
            return inflater.inflate(getContent(), container, false);
        }
        viewBinding = BaseAppFragment.inflateBinding(getClass(), inflater, container);
        return viewBinding.getRoot();
    }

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
        return statusViews.show(1, error, 0);
    }

    public StatusView showEmptyView(String text) {
        return statusViews.show(2, text, 0);
    }

    public StatusView showEmptyView(String text, int iconRes) {
        return statusViews.show(2, text, iconRes);
    }

    /**
     * Parameters arrive as type, icon, text and are reordered to type, text, icon for the helper.
     */
    public StatusView showStatusView(int type, int iconRes, String text) {
        return statusViews.show(type, text, iconRes);
    }
}
