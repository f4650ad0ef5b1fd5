/*
 * Base activity that routes its setup through ActivityLifeCircleDelegate. onCreate triggers
 * parserIntent then initData, and each setContentView passes the root view on to initView.
 * Subclasses override those three hooks, which do nothing here.
 */
package cn.fenvonix.westore.seller.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * here are all activity place holders,it's only standard for one activity life.
 */
public class StandardActivity extends FragmentActivity implements ActivityStandardization {

    private ActivityLifeCircleCallback mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; a subclass calling setContentView from its own onCreate
        // after super therefore finds the delegate in place.
        mCallback = new ActivityLifeCircleDelegate();
        mCallback.onCreate(this);
    }

    @Override
    public void parserIntent(Intent intent) {
        // User parserIntent
    }

    @Override
    public void initData() {
        // User 加载数据
    }

    @Override
    public void initView(View rootView) {
        // User 初始化视图
    }

    /**
     * Final so that every layout set by id also reaches initView.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The view inflated from the id is the first child of android.R.id.content, so that child
        // is passed to initView.
        ViewGroup contentFrame = (ViewGroup) findViewById(android.R.id.content);
        mCallback.setContentView(contentFrame.getChildAt(0));
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        mCallback.setContentView(view);
    }
}
