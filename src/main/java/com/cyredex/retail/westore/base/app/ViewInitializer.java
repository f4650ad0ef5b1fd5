/*
 * Declares the hooks a screen fills in to build itself from a layout; callers decide the order the
 * three init steps run in.
 */
package com.cyredex.retail.westore.base.app;

/**
 * A screen or view that builds itself from a layout in set steps.
 */
public interface ViewInitializer {

    /** The layout to inflate. */
    int getContent();

    void initView();

    void initListener();

    void initData();
}
