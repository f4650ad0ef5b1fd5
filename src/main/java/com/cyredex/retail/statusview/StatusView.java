/*
 * HttpStatusViewManager sets text, icon and click listener through this contract after the layout
 * shows a view by type.
 */
package com.cyredex.retail.statusview;

import android.view.View;

/**
 * 状态提示框（加载中 0、错误/无网络 1、空数据 2）
 */
public interface StatusView {
    View getView();

    /**
     * 视图类型，在同一个 HttpStatusLayout 中唯一
     */
    int getViewType();

    void setText(String text);

    void setStatusIcon(int id);

    void setButtonText(String text);

    void setGravity(int gravity);

    void setOnclickListener(View.OnClickListener listener);
}
