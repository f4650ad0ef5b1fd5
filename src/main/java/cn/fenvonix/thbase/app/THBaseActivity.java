/*
 * Base activity that defers building its screen until an authentication check passes. onCreate and
 * onRestart decide, through the overridable isNeedAuth, isAuth and getContentView hooks, whether
 * to call auth() or run setContentView followed by doInitView, doSetListener and doInitData. The
 * isInit flag records whether that setup has run, so it happens once whether it runs in onCreate
 * or later in onRestart. A single lazily created progress dialog is shared by doInitData,
 * showDialog, onRestart and onDestroy. JSON caching is keyed by mTag.
 */
package cn.fenvonix.thbase.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.fenvonix.thbase.R;
import cn.fenvonix.thbase.fonts.THBaseFontActivity;
import cn.fenvonix.thbase.local.files.TextFileCacheUtils;
import cn.fenvonix.thbase.log.THLog;
import cn.fenvonix.thbase.model.entity.THBaseEntity;
import cn.fenvonix.thbase.ui.THProgressDialog;

/**
 * 类描述：带有错误检测的基本Activity 类；
 */
public abstract class THBaseActivity extends THBaseFontActivity {

    private InputMethodManager inputmanger;

    protected LayoutInflater mLayoutInflater;

    protected boolean isGoToLogin = false;

    protected THProgressDialog mTHProgressDialog;

    public Context mContext;

    public String mTag;

    private boolean isInit = false;

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // Class.toString gives "class " plus the full name, e.g. "class com.a.MainActivity", so
        // this cache key differs from the getName() key used by MyTHBaseFragment.
        mTag = getClass().toString();
        mLayoutInflater = LayoutInflater.from(this);

        if (getContentView() != 0) {
            // The condition reduces to isNeedAuth() && !isAuth(): with the defaults (false, false)
            // the else branch runs and the screen is built at once.
            if (isNeedAuth() && (!isNeedAuth() || !isAuth())) {
                THLog.e("Auth----->", "onCreate");
                // 未通过认证时不初始化View
                isInit = false;
                // 跳转去认证,记录 isGoToLogin = true
                isGoToLogin = true;
                // The layout is left unset here; onRestart builds it once the user comes back
                // authenticated.
                auth();
            } else {
                isInit = true;
                setContentView(getContentView());
                doInitView();
                doSetListener();
                doInitData();
            }
        } else {
            // Without a layout there is nothing to defer, so an unauthenticated start hands off to
            // auth() and closes this activity at once.
            if (isNeedAuth() && (!isNeedAuth() || !isAuth())) {
                auth();
                finish();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从认证页返回后重新判断认证状态
        isGoToLogin = false;
        // Returning still unauthenticated closes the activity; the dialog is dismissed first so it
        // does not outlive the window.
        if (isNeedAuth() && !isAuth()) {
            if (mTHProgressDialog != null) {
                mTHProgressDialog.dismiss();
            }
            finish();
        } else if (isNeedAuth() && isAuth() && getContentView() != 0
                && !isInit) {
            // isInit guards against rebuilding the layout on every later restart; only the first
            // authenticated return performs the deferred setup.
            isInit = true;
            setContentView(getContentView());
            doInitView();
            doSetListener();
            // UI控件赋值
            doInitData();
        }
    }

    /**
     * 初始化view
     */
    protected void doInitView() {

    }

    /**
     * 设置view的监听事件
     */
    protected void doSetListener() {

    }

    /**
     * 是否需要验证身份
     *
     * @return true, if is need auth
     */
    protected boolean isNeedAuth() {
        return false;
    }

    /**
     * 是否已验证过身份
     *
     * @return true, if is auth
     */
    protected boolean isAuth() {
        return false;
    }

    /**
     * 认证方法 需要认证才会回调这个方法 所以实现这个方法的前提是isNeedAuth()返回true
     */
    protected void auth() {

    }

    /**
     * 初始化数据
     */
    protected void doInitData() {
        // Subclasses that override doInitData must call super to get this dialog; otherwise
        // showDialog creates it later with the loading text instead of the processing text.
        if (mTHProgressDialog == null) {
            mTHProgressDialog = THProgressDialog
                    .createDialog(this);
            mTHProgressDialog.setMessage(R.string.processing);
        }
    }

    /**
     * 描述：加载对话框
     */
    protected void showDialog(boolean isShow) {
        if (null == mTHProgressDialog && isShow) {
            mTHProgressDialog = THProgressDialog.createDialog(this);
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
    public void onLowMemory() {
        THLog.i(THBaseActivity.class.getSimpleName(), "onLowMemory");
        System.gc();
        super.onLowMemory();
    }

    /**
     * 类描述：隐藏键盘
     */
    protected void hideSoftKey() {
        // peekDecorView returns null before the window's decor exists, in which case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (null != view) {
            if (inputmanger == null) {
                inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // 隐藏软键盘
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 类描述：获取contentView ID
     */
    protected int getContentView() {
        return 0;
    }

    /**
     * 类描述：销毁时的清理工作。
     */
    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a window that is
        // being destroyed.
        showDialog(false);
        System.gc();
        super.onDestroy();
    }

    protected SharedPreferences getPrefs() {
        if (prefs == null) {
            // One private preferences file named "THBase" is shared by every subclass, so keys
            // must not collide between activities.
            prefs = getSharedPreferences("THBase", MODE_PRIVATE);
        }
        return prefs;
    }

    protected SharedPreferences.Editor getSharedPreferencesEditor() {
        return getPrefs().edit();
    }

    protected void saveJsonToLocal(Object response) {

        TextFileCacheUtils textFileCacheUtils = new TextFileCacheUtils();
        textFileCacheUtils.saveEntityAsJsonString(this, mTag, response);
    }

    /**
     * The result is cast to THBaseEntity, so cls must name a THBaseEntity subtype or the cast
     * throws ClassCastException.
     */
    protected THBaseEntity loadOldData(Class<?> cls) {
        TextFileCacheUtils textFileCacheUtils = new TextFileCacheUtils();
        THBaseEntity baseEntity = (THBaseEntity) textFileCacheUtils
                .getEntityByPath(mContext, mTag, cls);
        return baseEntity;
    }
}
