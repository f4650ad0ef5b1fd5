/*
 * Fragment base that inflates its layout once, in onCreate, and keeps it in mView across view
 * destruction. onCreateView only returns that retained view, onDestroyView detaches it from its
 * parent, and onStart reattaches it to the remembered parent. The host is expected to be a
 * THBaseActivity, found in onAttach or onCreate. initView and initData run from onCreate only
 * while the mInit flag is true, and a lazily created progress dialog is dismissed in onDestroy.
 */
package cn.fenvonix.thbase.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.thbase.R;
import cn.fenvonix.thbase.ui.THProgressDialog;

import java.lang.reflect.Field;

/**
 * 类描述：自定义Fragment
 */
public abstract class THBaseFragment extends MyTHBaseFragment {

    protected THBaseActivity mActivity;

    protected View mView;

    private ViewGroup mParent;

    private boolean isRecycle = false;

    protected THProgressDialog mTHProgressDialog;

    protected Object mJTag = null;

    private boolean mIsInit = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a THBaseActivity throws ClassCastException here; it is caught and
            // mActivity stays null.
            mActivity = (THBaseActivity) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public 	View onCreateMy(Bundle savedInstanceState) {
        return  null;
    }

    /**
     * 在Page第一次出现的时候需要一些操作，而这些操作在onCreate里无法获取
     * 则通过传一个Boolean类型的值来进行判定
     * @param isInit
     */
    public void setInit(boolean isInit) {
        // Only takes effect if called before onCreate, since onCreate reads the flag once; with
        // false, onCreate builds the view but skips initView and initData.
        mIsInit = isInit;
    }

    public boolean getInit() {
        return mIsInit;
    }

    @Override
    public View findViewById(int id) {
        View view = getView();
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    public void onNewIntent(Intent intent) {

    }

    @Override
    public View getView() {
        // Prefers the retained view, so findViewById keeps working even when the framework's own
        // view reference is null.
        return mView == null ? super.getView() : mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mView == null) {
            try {
                if (mActivity == null)
                    mActivity = (THBaseActivity) getActivity();
                // Inflated with a null parent so the view is not attached anywhere; the layout
                // comes from getLayoutById and passes through genarateLayout, which subclasses may
                // override to wrap it. If the host is not a THBaseActivity, the cast above throws,
                // the exception is caught, and mView stays null.
                mView = genarateLayout(mActivity.getLayoutInflater().inflate(
                        getLayoutById(), null));
                // setListener is not called on this path, unlike MyTHBaseFragment.setContentView.
                if (getInit()) {
                    initView();
                    initData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    protected View genarateLayout(View layout) {
        return layout;
    }

    protected abstract int getLayoutById();

    @Override
    public abstract void initView();

    @Override
    public abstract void initData();

    public THBaseActivity getBaseActivity() {
        if (this.mActivity == null)
            mActivity = (THBaseActivity) getActivity();
        return this.mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // super runs onCreateMy, which returns null here; the call still sets mContext, and the
        // retained mView is what the framework receives.
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // 视图被回收后重新挂回父布局
            if (isRecycle && mView != null && mView.getParent() == null) {
                isRecycle = false;
                if (mParent != null) {
                    mParent.removeView(mView);
                    mParent.addView(mView);
                } else {
                    ViewGroup p = (ViewGroup) getView().getParent();
                    if (p != null) {
                        p.removeView(mView);
                        p.addView(mView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showDialog(boolean isShow) {
        if (null == mTHProgressDialog && isShow) {
            mTHProgressDialog = THProgressDialog
                    .createDialog(getActivity());
            mTHProgressDialog.setMessage(R.string.loading);
        }
        if (null != mTHProgressDialog) {
            if (isShow) {
                mTHProgressDialog.show();
            } else {
                mTHProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed after super.onDestroy, so the dialog does not outlive the fragment.
        showDialog(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recycleView();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // 通过反射清空子FragmentManager
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // Clears the support Fragment's private child manager field by reflection; if that
            // field name is absent in the support library, detaching throws RuntimeException.
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void recycleView() {
        try {
            if (mView != null) {
                // The parent is remembered so onStart can add the same view back to it; isRecycle
                // is set only when a parent existed.
                mParent = (ViewGroup) mView.getParent();
                if (mParent != null) {
                    isRecycle = true;
                    mParent.removeView(mView);
                }
            }
        } catch (Exception e) {

        }
    }

    public void setJTag(Object tag) {
        mJTag = tag;
    }

    public Object getJTag() {
        return mJTag;
    }

}
