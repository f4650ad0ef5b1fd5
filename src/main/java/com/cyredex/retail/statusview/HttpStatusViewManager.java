package com.cyredex.retail.statusview;

import android.app.Activity;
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
        this(activity.getWindow().getDecorView(), containerId);
    }

    public HttpStatusViewManager(View root, int containerId) {
        View container = root.findViewById(containerId);
        if (container instanceof HttpStatusLayout) {
            httpStatusLayout = (HttpStatusLayout) container;
        } else {
            httpStatusLayout = new HttpStatusLayout(root.getContext());
            ((ViewGroup) container).addView(httpStatusLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        httpStatusLayout.addView((StatusView) new DefaultLoadingView(root.getContext()));
        httpStatusLayout.addView((StatusView) new DefaultErrorView(root.getContext()));
        httpStatusLayout.addView((StatusView) new DefaultEmptyView(root.getContext()));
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
