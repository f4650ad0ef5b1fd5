/*
 * Adds to BaseRecyclerFragment a per-fragment HttpStatusViewManager for loading, empty and error
 * overlays, plus helpers to reach the view and the hosting QueueMainActivity.
 * initHttpStatusViewManager must run once the view exists and before any show call; the empty and
 * error views share the click listener given there.
 */
package cn.fenvonix.westore.queue.base;

import android.view.View;

import cn.fenvonix.westore.queue.QueueMainActivity;

import com.cyredex.retail.statusview.HttpStatusViewManager;
import com.cyredex.retail.statusview.StatusView;
import com.cyredex.retail.westore.base.AppResources;
import com.cyredex.retail.westore.base.app.BaseRecyclerFragment;

/**
 * The queue module's list screens inside the queue screen: a recycler list with refresh, and the
 * loading, empty and error views shown over it.
 */
public abstract class BaseListFragment<T, VH> extends BaseRecyclerFragment<T, VH> {
    private HttpStatusViewManager httpStatusViewManager;
    private View.OnClickListener statusClickListener;

    public View findViewById(int id) {
        return requireView().findViewById(id);
    }

    public QueueMainActivity getQueueMainActivity() {
        // Throws ClassCastException when hosted by any other activity, and returns null once the
        // fragment is detached.
        return (QueueMainActivity) getActivity();
    }

    /**
     * Whether the fragment took the back press; by default it does not.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void initHttpStatusViewManager(int containerId, View.OnClickListener statusClickListener) {
        httpStatusViewManager = new HttpStatusViewManager(requireView(), containerId);
        this.statusClickListener = statusClickListener;
    }

    /**
     * Throws a NullPointerException if initHttpStatusViewManager has not run yet; the same holds
     * for showEmptyView and showErrorView.
     */
    public void showLoadingView() {
        httpStatusViewManager.showStatusView(0);
    }

    public StatusView showEmptyView(String text) {
        return httpStatusViewManager.showStatusView(2, text, statusClickListener);
    }

    public StatusView showErrorView(String text) {
        StatusView statusView = httpStatusViewManager.showStatusView(1, text, statusClickListener);
        // The failure icon is set again each time the error view is shown.
        statusView.setStatusIcon(AppResources.IconResources.icon_ip_load_failure);
        return statusView;
    }

    public void dismissStatusView() {
        // Unlike the show methods this one may run before the manager exists, so callers can use
        // it unconditionally.
        if (httpStatusViewManager != null) {
            httpStatusViewManager.dismissView();
        }
    }
}
