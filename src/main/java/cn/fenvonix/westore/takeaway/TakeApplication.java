/*
 * Application-level delegate for the takeaway module: BaseApp passes it the host Application in
 * each lifecycle callback, and it keeps a static instance that other code reaches through
 * getInstance(). onCreate builds the preference helpers first. It then runs the full start-up when
 * isStandAlone() is true: config, analytics, the initializer, the RxJava error handler, the X5 web
 * kernel and resource ids. Otherwise it takes the instance from getSubApplication(). Most getters
 * read merchant, store and device values from the UserUtils built over the MERCHANT_INFO
 * preferences, so they depend on onCreate having run. Screen orientation is shared state that the
 * base activities write through setOrientation, and any caller can query it here.
 */
package cn.fenvonix.westore.takeaway;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;
import cn.fenvonix.user.UserUtils;

import com.cyredex.retail.common.storage.SpUtils;
import com.cyredex.retail.core.init.AppInitializer;
import com.cyredex.retail.westore.base.ActivityCallbackHolder;
import com.cyredex.retail.westore.base.BaseApp;
import com.cyredex.retail.westore.base.config.AppConfig;
import com.cyredex.retail.westore.base.kit.resource.AppResourceIds;
import com.cyredex.retail.westore.base.utils.AnalyticsManager;
import com.cyredex.retail.westore.base.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import io.reactivex.plugins.RxJavaPlugins;

public class TakeApplication extends BaseApp {

    /**
     * Patch hook passed to the PatchProxy.proxy guards of this class's methods; the anonymous
     * listeners below declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once per application object and registered through setActivityLifeCycleCallback in
     * attachBaseContext.
     */
    private final ActivityCallbackHolder lifeCycleCallback = new cn.fenvonix.westore.takeaway.base.TakeLifecycleCallback();
    /**
     * Last orientation requested by a base activity, as an ActivityInfo.SCREEN_ORIENTATION_*
     * value. Until an activity writes it, it holds 0, which equals SCREEN_ORIENTATION_LANDSCAPE,
     * so isHorizontalScreen() returns true.
     */
    public int orientation;
    private SpUtils spUtils;
    private UserUtils userUtils;
    /**
     * Assigned in onCreate: this object on the stand-alone path, otherwise getSubApplication()
     * cast to TakeApplication. It stays null until onCreate has run, so getInstance() called
     * earlier returns null.
     */
    private static TakeApplication instance;

    public static TakeApplication getInstance() {
        return instance;
    }

    public boolean isDebug() {
        return false;
    }

    @Override
    public void onLowMemory(@NonNull Application application) {

    }

    @Override
    public void onTrimMemory(@NonNull Application application, int level) {
    }

    @Override
    public void onTerminate(@NonNull Application application) {
        // If a patch registered for this method handles the call, isSupported is true and the body
        // below is skipped; the same guard opens most methods in this file.
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 6027, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // This releases the shared ARouter instance that the activities inject themselves
        // through.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().destroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Application application, Configuration newConfig) {
    }

    @Override
    public void exitApp() {
    }

    @Override
    public boolean isStandAlone() {
        return false;
    }

    @Override
    public void attachBaseContext(@NonNull Application application, Context base) {
        if (PatchProxy.proxy(new Object[]{application, base}, this, changeQuickRedirect, false, 6024, new Class[]{Application.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Registration happens at attach time, before onCreate runs.
        setActivityLifeCycleCallback(lifeCycleCallback);
    }

    @Override
    public void onCreate(@NonNull Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 6025, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both helpers are built before the branch below, so getSPUtils() and getUserUtils()
        // return a value after onCreate on either path. The second SpUtils is a separate store
        // named MERCHANT_INFO, and it backs all the merchant getters.
        spUtils = new SpUtils(application);
        userUtils = UserUtils.getInstance(new SpUtils(application, "MERCHANT_INFO"));
        // Full initialisation only when running on its own; otherwise reuse the host's sub-application
        if (isStandAlone()) {
            instance = this;
            AppConfig.init(this, false);

            AnalyticsManager.getInstance().init(application.getApplicationContext(), "YOUR_APP_KEY");
            AppInitializer.getInstance().init(application);
            // Without a global handler, RxJava sends errors that no subscriber can receive to the
            // thread's uncaught-exception handler, which normally ends the process. Here they are
            // only logged under the tag throwable.
            RxJavaPlugins.setErrorHandler(throwable -> {
                if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 6041, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("throwable", "rx throwable: ", throwable);
            });
            initQbSdk(application);
            AppResourceIds.init(application, false);
        } else {
            // The cast throws ClassCastException if the sub-application is not a TakeApplication.
            instance = (TakeApplication) getSubApplication();
        }
    }

    private void initQbSdk(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 6026, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Lets the X5 kernel download run on mobile data as well as Wi-Fi. The listener below only
        // logs the download, install and progress callbacks through AppConfig.d, with the integer
        // the SDK passes.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setTbsListener(new TbsListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDownloadFinish(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6042, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                AppConfig.d("QbSdk", "onDownloadFinish -->下载X5内核完成：" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6043, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                AppConfig.d("QbSdk", "onInstallFinish -->安装X5内核进度：" + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6044, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                AppConfig.d("QbSdk", "onDownloadProgress -->下载X5内核进度：" + i);
            }
        });
        // Receives the outcome of initX5Environment. onViewInitFinished gets whether the X5 view
        // set-up succeeded, and onCoreInitFinished fires when the core is ready; both only log.
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewInitFinished(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6045, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                AppConfig.d("QbSdk", " onViewInitFinished is " + z);
            }

            @Override
            public void onCoreInitFinished() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6046, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AppConfig.d("QbSdk", " onCoreInitFinished");
            }
        };
        // Passes the application context so the SDK holds no shorter-lived activity context.
        QbSdk.initX5Environment(application.getApplicationContext(), preInitCallback);
    }

    public String devicesMODEL() {
        // Model name reported by the platform; this method has no patch guard.
        return Build.MODEL;
    }

    public String getJPushId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6038, new Class[0], String.class);
        // A patch result is cast straight to String. Otherwise the JPush registration ID is looked
        // up with the context from newInstance().
        return proxy.isSupported ? (String) proxy.result : JPushInterface.getRegistrationID(newInstance().getContext());
    }

    public String getAppVersionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6039, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : AppUtils.getAppVersionName(newInstance().getContext());
    }

    public int getAppVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6040, new Class[0], Integer.TYPE);
        // The patch result is unboxed from Integer, so a patch that returned null would throw
        // NullPointerException here.
        return proxy.isSupported ? (Integer) proxy.result : AppUtils.getAppVersionCode(newInstance().getContext());
    }

    public SpUtils getSPUtils() {
        return spUtils;
    }

    public UserUtils getUserUtils() {
        return userUtils;
    }

    public String getHttpToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6028, new Class[0], String.class);
        // This getter and the ones after it delegate to the UserUtils built in onCreate. Before
        // onCreate, userUtils is null and each call throws NullPointerException.
        return proxy.isSupported ? (String) proxy.result : userUtils.getHttpToken();
    }

    public String getStoreCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6029, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : userUtils.getStoreCode();
    }

    public String getStoreName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6030, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : userUtils.getStoreName();
    }

    public String getShoppeCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6031, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : userUtils.getShoppeCode();
    }

    public String getShoppeName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6032, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : userUtils.getShoppeName();
    }

    public String getWxPublic() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6033, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : userUtils.getWxPublic();
    }

    public String getContact() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6034, new Class[0], String.class);
        // The contact value is the phone number stored in UserUtils.
        return proxy.isSupported ? (String) proxy.result : userUtils.getPhone();
    }

    public String getMerchantUserId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6035, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : userUtils.getUserId();
    }

    public String getDeviceCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6036, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : userUtils.getDeviceCode();
    }

    public String getMerchantDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6037, new Class[0], String.class);
        // Device id and device code are two separate values read from UserUtils.
        return proxy.isSupported ? (String) proxy.result : userUtils.getDeviceId();
    }

    public void setOrientation(int orientation) {
        // Written by BaseAppActivity and BaseAppListActivity from their setRequestedOrientation
        // during onCreate, so it holds the value of the most recently created of those activities.
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isHorizontalScreen() {
        // Example: a tablet activity stores SCREEN_ORIENTATION_LANDSCAPE (0) and this returns
        // true. A phone activity stores SCREEN_ORIENTATION_PORTRAIT (1) and this returns false.
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

}
