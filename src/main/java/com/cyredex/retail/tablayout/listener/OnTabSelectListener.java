/*
 * Receives tab events from both tab layouts, as zero-based positions.
 */
package com.cyredex.retail.tablayout.listener;

/**
 * Tab 选中监听：选中新的 tab 时 onTabSelect，再次点击已选中的 tab 时 onTabReselect
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
