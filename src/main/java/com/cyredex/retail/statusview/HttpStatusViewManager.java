/*
 * Lets a page switch one container among loading, error and empty status views. Both public
 * constructors look the container up by id and pass it to the private one. The private constructor
 * uses an HttpStatusLayout container as it is, or adds one to a plain ViewGroup. It then adds the
 * three default views and hides the layout. The showStatusView overloads pass the type to that
 * layout, set text, listener and icon on the view it returns, and return that view. dismissView
 * leaves the rest to the layout.
 */
package com.cyredex.retail.statusview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyredex.retail.statusview.view.DefaultEmptyView;
import com.cyredex.retail.statusview.view.DefaultErrorView;
import com.cyredex.retail.statusview.view.DefaultLoadingView;
import com.cyredex.retail.statusview.view.HttpStatusLayout;

/**
 * 在页面中 id 为 containerId 的容器里显示加载中（0）、错误（1）、空数据（2）提示框。
 * The container is either an HttpStatusLayout itself or a ViewGroup that gets one filling it.
 */
public class HttpStatusViewManager {
    private final HttpStatusLayout httpStatusLayout;

    public HttpStatusViewManager(Activity activity, int containerId) {
        this(activity.findViewById(containerId));
    }

    public HttpStatusViewManager(View root, int containerId) {
        this(root.findViewById(containerId));
    }

    /**
     * A null container (id not found) throws at getContext; a container that is neither an
     * HttpStatusLayout nor a ViewGroup fails at the cast below.
     */
    private HttpStatusViewManager(View container) {
        // The status views take the container's context: they read the screen size from its
        // Activity.
        Context context = container.getContext();
        if (container instanceof HttpStatusLayout) {
            httpStatusLayout = (HttpStatusLayout) container;
        } else {
            httpStatusLayout = new HttpStatusLayout(context);
            ((ViewGroup) container).addView(httpStatusLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The cast makes the argument's static type StatusView, so the call resolves to the
        // addView that accepts a StatusView.
        httpStatusLayout.addView((StatusView) new DefaultLoadingView(context));
        httpStatusLayout.addView((StatusView) new DefaultErrorView(context));
        httpStatusLayout.addView((StatusView) new DefaultEmptyView(context));
        httpStatusLayout.setVisibility(View.GONE);
    }

    public View getHttpStatusLayout() {
        return httpStatusLayout;
    }

    public StatusView showStatusView(int type) {
        return httpStatusLayout.showView(type);
    }

    public StatusView showStatusView(int type, String text, View.OnClickListener listener) {
        StatusView statusView = httpStatusLayout.showView(type);
        statusView.setText(text);
        statusView.setOnclickListener(listener);
        return statusView;
    }

    public StatusView showStatusView(int type, String text, int icon, View.OnClickListener listener) {
        StatusView statusView = showStatusView(type, text, listener);
        statusView.setStatusIcon(icon);
        return statusView;
    }

    public void dismissView() {
        httpStatusLayout.dismiss();
    }
}
