/*
 * One-method contract: callers hand over a view to place above the items.
 */
package com.cyredex.retail.refresh.listener;

import android.view.View;

/**
 * 可添加头部View的列表
 */
public interface IHeader {
    void addHeader(View view);
}
