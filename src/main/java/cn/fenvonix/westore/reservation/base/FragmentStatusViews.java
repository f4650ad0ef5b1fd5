/*
 * Holds one fragment's status-view manager and the click listener given to every error or empty
 * view it shows. init must run first; before that, each call does nothing and show returns null.
 */
package cn.fenvonix.westore.reservation.base;

import android.view.View;

import com.cyredex.retail.statusview.HttpStatusViewManager;
import com.cyredex.retail.statusview.StatusView;

/**
 * The status views (loading, error, empty) of a reservation fragment, shown inside its layout's
 * status container.
 */
class FragmentStatusViews {
    private HttpStatusViewManager manager;
    private View.OnClickListener listener;

    /**
     * A second call replaces both the manager and the listener.
     */
    void init(View root, int id, View.OnClickListener statusClickListener) {
        manager = new HttpStatusViewManager(root, id);
        listener = statusClickListener;
    }

    void showLoading() {
        if (manager != null) {
            manager.showStatusView(0);
        }
    }

    void dismiss() {
        if (manager != null) {
            manager.dismissView();
        }
    }

    StatusView show(int type, String text, int iconRes) {
        if (manager == null) {
            return null;
        }
        // An iconRes of 0 picks the overload without an icon; any other value is passed on.
        return iconRes == 0 ? manager.showStatusView(type, text, listener)
                : manager.showStatusView(type, text, iconRes, listener);
    }
}
