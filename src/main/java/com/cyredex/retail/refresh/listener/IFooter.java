/*
 * One-method contract: callers hand over a view to append below the items.
 */
package com.cyredex.retail.refresh.listener;

import android.view.View;

/**
 * 可添加底部View的列表
 */
public interface IFooter {
    void addFooter(View view);
}
