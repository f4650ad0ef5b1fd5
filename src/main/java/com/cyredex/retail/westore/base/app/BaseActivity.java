/*
 * Provides the shared base for the app's screens, layering permission requests, an optional event
 * bus, status and loading views, prompt dialogs, immersive bars and a fixed font scale on top of
 * BaseRefreshActivity. Lifecycle callbacks call super first and then forward to a replaceable
 * ActivityLifeCycle, while onResume and onPause keep onStackTop in step. Permission requests go
 * through a lazily built PermissionChecker with request code 0x0004B5. Results arrive in
 * onPermissionsResult, which hands them to the requestAllPermissionsSuccess or
 * requestPermissionsFail hooks. Most methods first call PatchProxy.proxy with their own number;
 * when it reports isSupported, they return its result and skip their own body.
 * initHttpStatusViewManager must run before any status-view method, because those use
 * mHttpStatusViewManager without a null check.
 */
package com.cyredex.retail.westore.base.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.LayoutRes;

import com.cyredex.retail.immersive.ImmersiveBar;
import com.cyredex.retail.statusview.HttpStatusViewManager;
import com.cyredex.retail.statusview.StatusView;
import com.cyredex.retail.permission.PermissionChecker;
import com.cyredex.retail.permission.PermissionChecker.PermissionResultListener;
import com.cyredex.retail.refresh.base.BaseRefreshActivity;
import com.cyredex.retail.westore.base.AppResources;
import com.cyredex.retail.westore.base.CommonHeader;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.eventbus.EventReceiver;
import com.cyredex.retail.westore.base.widget.dialog.LoadingDialog;
import com.cyredex.retail.westore.base.widget.dialog.LoadingDialog.PromptDialogListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses tune behaviour by overriding hooks such as getPermissions, isAutoRequestPermission,
 * isSupportImmersive and the empty permission and dialog callbacks. They do not need to
 * reimplement the lifecycle methods.
 */
public abstract class BaseActivity extends BaseRefreshActivity implements ViewInitializer, EventReceiver, PermissionResultListener, ActivityCallback {
    /**
     * Static, so every instance and every PatchProxy.proxy call in this class reads the same
     * redirect value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reset to true on each matching permission result, then set to false if any grant value in
     * that result is non-zero.
     */
    public boolean mIsPermission = true;
    /**
     * Cleared and refilled on every matching permission result. getRefusePermissionsList hands out
     * this same list, so holders of it see later results too.
     */
    public List<String> refusePermissionsList = new ArrayList();
    /**
     * Stays null when isSupportImmersive returns false, and also until initView runs.
     */
    private ImmersiveBar immersive;
    protected HttpStatusViewManager mHttpStatusViewManager;
    /**
     * One dialog slot shared by showPromptDialog and both permission dialogs. It holds whichever
     * of them was opened last.
     */
    private LoadingDialog promptDialog;
    /**
     * True only between onResume and onPause.
     */
    protected boolean onStackTop = false;
    private View.OnClickListener statusClickListener;
    /**
     * May be replaced or set to null through setLifeCycle, which is why every lifecycle method
     * checks it for null before forwarding.
     */
    private ActivityLifeCycle lifeCycle = new DefaultActivityLifeCycle(this);
    /**
     * Non-null exactly while the event bus is enabled; isSupportEventBus and post both rely on
     * that.
     */
    private EventBus eventBusHelper;
    /**
     * Created on first use by getPermChecker or either requestPermissions overload, and set back
     * to null in onDestroy.
     */
    private PermissionChecker permChecker;
    /**
     * Equal to the literal 0x0004B5 passed to every request in this class and checked in
     * onPermissionsResult. Results carrying any other code are ignored there.
     */
    protected final static int PERMISSION_REQUEST_CODE = 0x0004B5;
    protected static final int REQUEST_PERMISSION_SETTING = 1;

    @Override
    public void attachBaseContext(Context newBase) {
        // When the patch proxy reports isSupported, super.attachBaseContext is skipped entirely.
        // The same guard opens most methods below.
        if (PatchProxy.proxy(new Object[]{newBase}, this, changeQuickRedirect, false, 9152, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachBaseContext(newBase);
    }

    public PermissionChecker getPermChecker() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9143, new Class[0], PermissionChecker.class);
        if (proxy.isSupported) {
            return (PermissionChecker) proxy.result;
        }
        // Lazy creation. The requestPermissions overloads build the same field, so whichever runs
        // first owns the instance the others reuse.
        if (permChecker == null) {
            permChecker = new PermissionChecker(this);
        }
        return permChecker;
    }

    public ActivityLifeCycle getLifeCycle() {
        return lifeCycle;
    }

    /**
     * Passing null turns off all lifecycle forwarding without raising errors.
     */
    public void setLifeCycle(ActivityLifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public boolean isSupportEventBus() {
        return eventBusHelper != null;
    }

    public void setSupportEventBus(boolean supportEventBus) {
        if (PatchProxy.proxy(new Object[]{new Byte(supportEventBus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 9154, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Disabling unregisters this activity first and then drops the bus, so a later post
        // becomes a no-op.
        if (!supportEventBus) {
            if (eventBusHelper != null && eventBusHelper.isRegistered(this)) {
                eventBusHelper.unregister(this, null);
            }
            eventBusHelper = null;
        } else if (eventBusHelper == null) {
            eventBusHelper = new EventBus();
            if (!eventBusHelper.isRegistered(this)) {
                eventBusHelper.register(this, this);
            }
        }
    }

    /**
     * The Disposable returned by subscribe is not kept, which is what the CheckResult suppression
     * covers.
     */
    @SuppressLint("CheckResult")
    public void preventRepeatedClick(final View view, final View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{view, listener}, this, changeQuickRedirect, false, 9177, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // throttleFirst lets the first click through and drops clicks for the next second. For
        // example, taps at 0 ms, 400 ms and 1200 ms deliver only the 0 ms and 1200 ms taps to the
        // listener.
        RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(Object o) throws Exception {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 9197, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                listener.onClick(view);
            }
        });
    }

    public void post(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9153, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Events are dropped silently while the bus is disabled.
        if (eventBusHelper != null) {
            eventBusHelper.post(event);
        }
    }

    /**
     * Builds a manager on this activity and remembers the click listener that every status view
     * shown later receives. A second call replaces both.
     */
    public void initHttpStatusViewManager(@LayoutRes int layoutId, View.OnClickListener statusClickListener) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutId), statusClickListener}, this, changeQuickRedirect, false, 9159, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mHttpStatusViewManager = new HttpStatusViewManager(this, layoutId);
        this.statusClickListener = statusClickListener;
    }

    /**
     * Same as the overload above, but the manager is built on the given root view instead of the
     * activity.
     */
    public void initHttpStatusViewManager(View root, @LayoutRes int layoutId, View.OnClickListener statusClickListener) {
        if (PatchProxy.proxy(new Object[]{root, new Integer(layoutId), statusClickListener}, this, changeQuickRedirect, false, 9160, new Class[]{View.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mHttpStatusViewManager = new HttpStatusViewManager(root, layoutId);
        this.statusClickListener = statusClickListener;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initView must run for getImmersive to return anything. It also installs a CommonHeader
        // as the refresh header.
        if (isSupportImmersive()) {
            immersive = ImmersiveBar.with(this).render();
        }
        setHeader(new CommonHeader(this));
        setHeaderMaxDragRate((float) 1.8);
    }

    /**
     * The default null makes the no-argument requestPermissions do nothing.
     */
    public String[] getPermissions() {
        return null;
    }

    public boolean isSupportImmersive() {
        return true;
    }

    public ImmersiveBar getImmersive() {
        return immersive;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9145, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Forwarding happens after super.onCreate, so the lifecycle observer sees a created
        // activity.
        if (lifeCycle != null) {
            lifeCycle.onActivityCreated(this, savedInstanceState);
        }
        // isAutoRequestPermission returns false unless overridden. A subclass that returns true
        // together with getPermissions gets its request as soon as the activity is created.
        if (isAutoRequestPermission().booleanValue()) {
            requestPermissions();
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        if (lifeCycle != null) {
            lifeCycle.onActivityStarted(this);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        onStackTop = true;
        if (lifeCycle != null) {
            lifeCycle.onActivityResumed(this);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        onStackTop = false;
        if (lifeCycle != null) {
            lifeCycle.onActivityPaused(this);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (lifeCycle != null) {
            lifeCycle.onActivityStopped(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 9150, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        if (lifeCycle != null) {
            lifeCycle.onActivitySaveInstanceState(this, outState);
        }
    }

    @Override
    public void onActivityCallback(ActivityCallback from, Object type) {
        if (PatchProxy.proxy(new Object[]{from, type}, this, changeQuickRedirect, false, 9175, new Class[]{ActivityCallback.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any callback finishes this activity, whatever from and type are.
        finish();
    }

    @Override
    public void onReceiveEvent(Object event) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order: super, hide loading, lifecycle forwarding, event bus unregister, clear the
        // checker's three listeners, then close the prompt dialog. A NullPointerException in any
        // step is printed and skips the remaining steps.
        try {
            super.onDestroy();
            showLoading(false);
            if (lifeCycle != null) {
                lifeCycle.onActivityDestroyed(this);
            }
            setSupportEventBus(false);
            if (permChecker != null) {
                permChecker.setPermissionListener(null);
                permChecker.setPermissionAllResult(null);
                permChecker.setPermissionResult(null);
            }
            permChecker = null;
            dismissPromptDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void showLoadingView(int topMargin) {
        if (PatchProxy.proxy(new Object[]{new Integer(topMargin)}, this, changeQuickRedirect, false, 9162, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The int acts as a mode selector. 0 shows the manager's type-0 view, 1 routes to
        // showLoadingDialog, and any other value does nothing. For example, showLoading(true)
        // calls this with 1.
        if (topMargin == 0) {
            mHttpStatusViewManager.showStatusView(0);
        } else if (topMargin == 1) {
            showLoadingDialog();
        }
    }

    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped while the activity is finishing. The int overload above has no such check.
        if (!isFinishing()) {
            showLoadingView(0);
        }
    }

    public StatusView showStatusView(int type, int statusIconRes, String statusString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type), new Integer(statusIconRes), statusString}, this, changeQuickRedirect, false, 9165, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, StatusView.class);
        if (proxy.isSupported) {
            return (StatusView) proxy.result;
        }
        // The manager takes the text before the icon, the reverse of this method's parameter
        // order.
        return mHttpStatusViewManager.showStatusView(type, statusString, statusIconRes, statusClickListener);
    }

    public StatusView showNoNetWorkView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9168, new Class[0], StatusView.class);
        if (proxy.isSupported) {
            return (StatusView) proxy.result;
        }
        // Type 1 with the no-network string; the icon is set on the returned view after it is
        // shown.
        StatusView statusView = mHttpStatusViewManager.showStatusView(1, getResources().getString(AppResources.StringResources.string_not_net), statusClickListener);
        statusView.setStatusIcon(AppResources.IconResources.icon_ip_no_network);
        return statusView;
    }

    public StatusView showErrorView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9166, new Class[0], StatusView.class);
        if (proxy.isSupported) {
            return (StatusView) proxy.result;
        }
        StatusView statusView = mHttpStatusViewManager.showStatusView(1, getResources().getString(AppResources.StringResources.string_error), statusClickListener);
        statusView.setStatusIcon(AppResources.IconResources.icon_ip_load_failure);
        return statusView;
    }

    /**
     * Same type and icon as showErrorView(), but shows the caller's text.
     */
    public StatusView showErrorView(String error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9167, new Class[]{String.class}, StatusView.class);
        if (proxy.isSupported) {
            return (StatusView) proxy.result;
        }
        StatusView statusView = mHttpStatusViewManager.showStatusView(1, error, statusClickListener);
        statusView.setStatusIcon(AppResources.IconResources.icon_ip_load_failure);
        return statusView;
    }

    public StatusView showEmptyView(String error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9163, new Class[]{String.class}, StatusView.class);
        if (proxy.isSupported) {
            return (StatusView) proxy.result;
        }
        // Fixed type 2. The overload below lets the caller choose the type.
        return mHttpStatusViewManager.showStatusView(2, error, statusClickListener);
    }

    public StatusView showEmptyView(int type, String error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type), error}, this, changeQuickRedirect, false, 9164, new Class[]{Integer.TYPE, String.class}, StatusView.class);
        if (proxy.isSupported) {
            return (StatusView) proxy.result;
        }
        return mHttpStatusViewManager.showStatusView(type, error, statusClickListener);
    }

    public void showLoading(int type, boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Byte(isShow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 9174, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Routes both show and hide through the same type selector. Only the hide path checks
        // isFinishing, inside dismissStatusView.
        if (isShow) {
            showLoadingView(type);
        } else {
            dismissStatusView(type);
        }
    }

    public void showLoading(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 9173, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns early while finishing, so during teardown neither branch runs.
        if (isFinishing()) {
            return;
        }
        if (isShow) {
            showLoadingView(1);
        } else {
            dismissStatusView(1);
        }
    }

    public void showLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isFinishing() && !onStackTop) {
        }
    }

    public void dismissLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
        }
    }

    public void dismissStatusView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Type 0 hides the manager's view; see the selector below.
        if (!isFinishing()) {
            dismissStatusView(0);
        }
    }

    public void dismissStatusView(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 9170, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // 0 hides the manager's view, 1 goes to dismissLoadingDialog, and any other type is
        // ignored.
        if (type == 0) {
            mHttpStatusViewManager.dismissView();
        } else if (type == 1) {
            dismissLoadingDialog();
        }
    }

    @Override
    public String getIdentifier() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9176, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The default Object.toString already holds the class name and hash code. For class Foo
        // this gives "Foo" followed by "Foo@" and the hex hash, so two live instances get
        // different identifiers unless toString is overridden.
        return getClass().getName() + this;
    }

    public void dismissPromptDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (promptDialog != null) {
            // dismissAllowingStateLoss lets this run after the state is saved, as it does from
            // onDestroy. The slot is then cleared so the next dialog is built fresh.
            if (promptDialog.isShow()) {
                promptDialog.dismissAllowingStateLoss();
            }
            promptDialog = null;
        }
    }

    public void showNeverDialog(String title, String content) {
        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 9185, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Enter opens the app's settings page and then calls the onDialogEnter hook. Cancel only
        // calls onDialogCancel.
        showPermissionRequestNeverDialog(title, content, new PromptDialogListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnter() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9201, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                goAppSetting();
                onDialogEnter();
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9200, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onDialogCancel();
            }
        });
    }

    public void showOneDialog(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 9184, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Enter asks again for the getPermissions() set and then calls onDialogEnter, so a
        // subclass returning null from getPermissions requests nothing.
        showPermissionRequestOneDialog(title, new PromptDialogListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnter() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9199, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                requestPermissions();
                onDialogEnter();
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9198, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onDialogCancel();
            }
        });
    }

    public void showPromptDialog(String title, String content, String cancel, String enter, PromptDialogListener listener) {
        if (PatchProxy.proxy(new Object[]{title, content, cancel, enter, listener}, this, changeQuickRedirect, false, 9188, new Class[]{String.class, String.class, String.class, String.class, PromptDialogListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any earlier dialog is dismissed and discarded first, so the new title, texts and
        // listener always apply. The isShowing check that follows is made on the new instance.
        if (promptDialog != null) {
            if (promptDialog.isShow()) {
                promptDialog.dismiss();
            }
            promptDialog = null;
        }
        if (promptDialog == null) {
            promptDialog = new LoadingDialog();
        }
        if (!promptDialog.isShowing()) {
            promptDialog.setTitle(title).setTitleBold(true).setContent(content).setCancel(cancel).setEnter(enter).setListener(listener).show(getSupportFragmentManager(), "dialog");
        }
    }

    public void showPermissionRequestNeverDialog(String title, String content, PromptDialogListener listener) {
        if (PatchProxy.proxy(new Object[]{title, content, listener}, this, changeQuickRedirect, false, 9187, new Class[]{String.class, String.class, PromptDialogListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike showPromptDialog, this reuses the existing dialog. If one is already showing, the
        // call does nothing, and the first dialog's text and listener stay in place.
        if (promptDialog == null) {
            promptDialog = new LoadingDialog();
        }
        if (!promptDialog.isShowing()) {
            // Cannot be closed by an outside touch or the back key. Only the enter button label is
            // set, as fixed text.
            promptDialog.setTitle(title).setTitleBold(true).canceledOnTouchOutside(false).cancelBack(false).setContent(content).setEnter("去设置").setListener(listener).show(getSupportFragmentManager(), "dialog");
        }
    }

    public void showPermissionRequestOneDialog(String title, PromptDialogListener listener) {
        if (PatchProxy.proxy(new Object[]{title, listener}, this, changeQuickRedirect, false, 9186, new Class[]{String.class, PromptDialogListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (promptDialog == null) {
            promptDialog = new LoadingDialog();
        }
        if (!promptDialog.isShowing()) {
            // Content and enter label are fixed text; only the title comes from the caller.
            promptDialog.setTitle(title).setTitleBold(true).setContent("如您已授权可直接使用，您也可以在APP设置->隐私设置->隐私权限设置或系统设置中管理。").canceledOnTouchOutside(false).cancelBack(false).setEnter("同意").setListener(listener).show(getSupportFragmentManager(), "dialog");
        }
    }

    public boolean isCameraRequestOne() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9192, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Delegates to the checker's once-denied test for the camera permission alone.
        return getPermChecker().isOnceDeny(this, new String[]{"android.permission.CAMERA"});
    }

    public boolean isCameraRequestNever() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9193, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getPermChecker().isAllRefuse(this, new String[]{"android.permission.CAMERA"});
    }

    public boolean isStorageRequestOne() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9194, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both storage checks pass the read and write permissions together as one group.
        return getPermChecker().isOnceDeny(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    public boolean isStorageRequestNever() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9195, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getPermChecker().isAllRefuse(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    public void goAppSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Opens the system details page for this package, built from a "package" URI with
            // getPackageName. Failures to start it are printed and ignored.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addFlags(268435456);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, 0x0004B5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Boolean isAutoRequestPermission() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9190, new Class[0], Boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Default false, so onCreate makes no automatic request unless a subclass overrides this.
        return false;
    }

    public boolean isUseCameraPermissionSuccess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9182, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Four outcomes. Never-refused on a first request, or a rationale to show, starts a
        // request and returns false. Not never-refused, or a first request, falls through to the
        // storage check, so success needs storage too. Otherwise the settings dialog is shown and
        // false is returned.
        String[] permissions = {"android.permission.CAMERA"};
        boolean isFirst = getPermChecker().isFirstRequest(this, permissions);
        // isCameraRequestNever is evaluated again in the third branch, so it queries the checker
        // up to twice per call.
        if (isCameraRequestNever() && isFirst) {
            requestPermissions(this, permissions, 0x0004B5);
            return false;
        } else if (getPermChecker().shouldShowRequestPermissionRationale(this, permissions)) {
            requestPermissions(this, permissions, 0x0004B5);
            return false;
        } else if (!isCameraRequestNever() || isFirst) {
            // Returning the storage result means the camera path can itself start a storage
            // request or show the storage settings dialog.
            return isUseStoragePermissionSuccess();
        } else {
            showNeverDialog("需要您的相机权限", "当前操作需要使用相机权限，不开启权限将无法使用此功能");
            return false;
        }
    }

    /**
     * Same branching as isUseCameraPermissionSuccess, except the fall-through branch checks only
     * the camera grant through isAllAllow.
     */
    public boolean isUseCameraPermissionSuccess1() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9181, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String[] permissions = {"android.permission.CAMERA"};
        boolean isFirst = getPermChecker().isFirstRequest(this, permissions);
        if (isCameraRequestNever() && isFirst) {
            requestPermissions(this, permissions, 0x0004B5);
            return false;
        } else if (getPermChecker().shouldShowRequestPermissionRationale(this, permissions)) {
            requestPermissions(this, permissions, 0x0004B5);
            return false;
        } else if (!isCameraRequestNever() || isFirst) {
            return getPermChecker().isAllAllow(this, permissions);
        } else {
            showNeverDialog("需要您的相机权限", "当前操作需要使用相机权限，不开启权限将无法使用此功能");
            return false;
        }
    }

    public boolean isUseStoragePermissionSuccess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9183, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Same four-way branching as the camera checks, applied to the read and write storage
        // pair.
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        boolean isFirst = getPermChecker().isFirstRequest(this, permissions);
        if (isStorageRequestNever() && isFirst) {
            requestPermissions(this, permissions, 0x0004B5);
            return false;
        } else if (getPermChecker().shouldShowRequestPermissionRationale(this, permissions)) {
            requestPermissions(this, permissions, 0x0004B5);
            return false;
        } else if (!isStorageRequestNever() || isFirst) {
            // True only when the checker reports every permission in the pair as allowed.
            return getPermChecker().isAllAllow(this, permissions);
        } else {
            showNeverDialog("需要您的存储权限", "当前功能需要使用存储权限，否则将无法使用该功能，如您已授权可直接使用。您也可以在APP设置->隐私设置->隐私权限设置或系统设置中管理。");
            return false;
        }
    }

    public void requestPermissions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getPermissions is called up to three times here, so overrides should return the same
        // array each time.
        if (getPermissions() != null && getPermissions().length > 0) {
            requestPermissions(this, getPermissions(), 0x0004B5);
        }
    }

    /**
     * The checker is always given this activity as the context. Its boolean result is returned
     * unchanged.
     */
    public boolean requestPermissions(@NonNull Context context, @NonNull String[] permissions, @IntRange(from = 0) int requestCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permissions, new Integer(requestCode)}, this, changeQuickRedirect, false, 9156, new Class[]{Context.class, String[].class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (permChecker == null) {
            permChecker = new PermissionChecker(this);
        }
        return permChecker.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Same as the overload above, but the given listener receives the outcome through the checker.
     */
    public boolean requestPermissions(@NonNull Context context, @NonNull String[] permissions, @IntRange(from = 0) int requestCode, PermissionResultListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permissions, new Integer(requestCode), listener}, this, changeQuickRedirect, false, 9157, new Class[]{Context.class, String[].class, Integer.TYPE, PermissionResultListener.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (permChecker == null) {
            permChecker = new PermissionChecker(this);
        }
        return permChecker.requestPermissions(this, permissions, requestCode, listener);
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 9191, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Only results for 0x0004B5 with at least one grant value are handled. An empty result,
        // such as a cancelled request, leaves mIsPermission and the refusal list untouched.
        if (requestCode == 0x0004B5 && grantResults.length > 0) {
            refusePermissionsList.clear();
            mIsPermission = true;
            for (int result : grantResults) {
                // Any non-zero value counts as refused, following the platform's rule that a
                // granted result is 0.
                if (result != 0) {
                    mIsPermission = false;
                }
            }
            // Pairs permissions and grantResults by index, so permissions must be at least as long
            // as grantResults. For example, names [CAMERA, READ] with grants [0, -1] put READ in
            // the list and call requestPermissionsFail.
            for (int index = 0; index < grantResults.length; index++) {
                int grantResult = grantResults[index];
                String permission = permissions[index];
                if (grantResult != 0) {
                    refusePermissionsList.add(permission);
                }
            }
            if (mIsPermission) {
                // On success the hook receives every requested name, not only the ones just
                // granted.
                requestAllPermissionsSuccess(Arrays.asList(permissions));
            } else {
                requestPermissionsFail(refusePermissionsList);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 9158, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Results that arrive after destruction are ignored. Otherwise the checker sees them
        // before super does.
        if (!isDestroyed()) {
            if (permChecker != null) {
                permChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Empty hook, called with the refused names after a failed request.
     */
    public void requestPermissionsFail(List<String> list) {
    }

    /**
     * Empty hook, called with all requested names once every grant succeeds.
     */
    public void requestAllPermissionsSuccess(List<String> list) {
    }

    /**
     * Empty hook, run after the enter button of either permission dialog.
     */
    public void onDialogEnter() {
    }

    public void onDialogCancel() {
    }

    /**
     * Returns the live field rather than a copy, so it changes on the next permission result.
     */
    public List<String> getRefusePermissionsList() {
        return refusePermissionsList;
    }

    public void hideNavigationBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // API 19 and above set flags on the decor view as well as the window; older versions only
        // set window flags.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5380);
            getWindow().addFlags(1024);
        } else {
            getWindow().setFlags(1024, 1024);
        }
    }

    @Override
    public Resources getResources() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9180, new Class[0], Resources.class);
        if (proxy.isSupported) {
            return (Resources) proxy.result;
        }
        Resources res = super.getResources();
        // Any font scale other than 1.0 is undone by pushing a setToDefaults Configuration, whose
        // fontScale is 1.0, into these resources. For example, a system scale of 1.3 is reset, so
        // text does not follow the system font size. Later calls find 1.0 and skip the update.
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 9179, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // getResources is called only for its side effect of resetting the font scale, and it runs
        // before super handles the new configuration.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }
}
