/*
 * Application-level delegate that the BaseApp host drives through lifecycle callbacks and that
 * other code reaches through getInstance. onCreate builds two SpUtils stores and a UserUtils over
 * the one named MERCHANT_INFO, then takes the instance either from this object, after setting up
 * config, analytics, an RxJava error logger and resource ids, or from getSubApplication, depending
 * on isStandAlone. The user, store and device getters read through that UserUtils, and the push id
 * and version values come from the BaseApp context. Activities pass in their chosen screen
 * orientation through setOrientation.
 */
package cn.fenvonix.westore.makecollections;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;
import cn.fenvonix.user.UserUtils;
import cn.fenvonix.westore.makecollections.base.AppActivityLifecycleCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyredex.retail.common.storage.SpUtils;
import com.cyredex.retail.westore.base.ActivityCallbackHolder;
import com.cyredex.retail.westore.base.BaseApp;
import com.cyredex.retail.westore.base.config.AppConfig;
import com.cyredex.retail.westore.base.kit.resource.AppResourceIds;
import com.cyredex.retail.westore.base.utils.AnalyticsManager;
import com.cyredex.retail.westore.base.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>
 * 自定义Application
 * </p>
 */
public class McApplication extends BaseApp {

    /**
     * Static patch hook passed to every PatchProxy call in this class, including the one inside
     * the RxJava error handler.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ActivityCallbackHolder activityCallback = new AppActivityLifecycleCallback();
    /**
     * Stays null until onCreate assigns it, so getInstance returns null before then and the
     * activities' orientation setup, which calls setOrientation on it, would fail.
     */
    private static McApplication instance;
    /**
     * Null until onCreate runs; the getters below dereference it, so calling them earlier throws
     * NullPointerException unless a patch answers first.
     */
    private UserUtils userUtils;
    //横屏竖屏
    public int orientation;

    private SpUtils spUtils;

    public static McApplication getInstance() {
        return instance;
    }


    @Override
    public void attachBaseContext(@NonNull Application app, Context base) {
        if (PatchProxy.proxy(new Object[]{app, base}, this, changeQuickRedirect, false, 1239, new Class[]{Application.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A supported patch returns before this line, and then the lifecycle callback is never
        // registered.
        setActivityLifeCycleCallback(activityCallback);
    }

    @Override
    public void onCreate(@NonNull Application app) {
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 1240, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Two separate stores are created: this unnamed one, returned by getSPUtils, and a
        // MERCHANT_INFO store that backs userUtils.
        spUtils = new SpUtils(app);
        userUtils = UserUtils.getInstance(new SpUtils(app, "MERCHANT_INFO"));
        // In this class isStandAlone returns false, so unless a subclass overrides it, onCreate
        // takes the else branch and sets up only the two stores and userUtils here.
        if (isStandAlone()) { // 独立运行时变量初始化
            instance = this;
            AppConfig.init(this, false);
            //初始化统计只有在独立运行模式
            AnalyticsManager.getInstance().init(app.getApplicationContext(), "YOUR_ANALYTICS_APP_KEY");
            // Installs a global RxJava error handler that logs each error it receives under the
            // tag throwable. The lambda carries its own static patch check with a null receiver.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(throwable -> {
                if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 1255, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("throwable", "rx throwable: ", throwable);
            });
            AppResourceIds.init(app, false);

        } else {
            // The host supplies the instance; the cast requires getSubApplication to return a
            // McApplication, otherwise ClassCastException is thrown here.
            instance = (McApplication) getSubApplication();
        }

    }

    @Override
    public void onTerminate(@NonNull Application app) {
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 1241, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tears down the ARouter singleton when the application terminates.
        ARouter.getInstance().destroy();
    }

    /**
     * This callback and the following memory and exit callbacks have empty bodies, so those host
     * events cause no action here.
     */
    @Override
    public void onConfigurationChanged(@NonNull Application app, Configuration newConfig) {
    }

    @Override
    public void onLowMemory(@NonNull Application app) {
    }

    @Override
    public void onTrimMemory(@NonNull Application app, int level) {
    }

    @Override
    public void exitApp() {
    }

    /**
     * Like the other user and device getters down to getCurrentDeviceId, this returns the patched
     * value when PatchProxy supports the call and otherwise the value from userUtils.
     */
    public String getHttpToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1242, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return userUtils.getHttpToken();
    }

    public String getStoreCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return userUtils.getStoreCode();
    }

    public String getStoreName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1244, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return userUtils.getStoreName();
    }

    public String getShoppeCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1245, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return userUtils.getShoppeCode();
    }

    public String getShoppeName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1246, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return userUtils.getShoppeName();
    }

    public String getWxPublic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return userUtils.getWxPublic();
    }

    /**
     * The contact value is the stored phone, read through userUtils.getPhone.
     */
    public String getContact() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return userUtils.getPhone();
    }

    public String getCurrentUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return userUtils.getUserId();
    }

    public String getDeviceCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return userUtils.getDeviceCode();
    }

    public String getCurrentDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1251, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return userUtils.getDeviceId();
    }

    /**
     * Looks up the JPush registration id using the context from BaseApp.newInstance(), not the
     * Application passed to onCreate.
     */
    public String getJPushId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1252, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //获取极光id
        return JPushInterface.getRegistrationID(BaseApp.newInstance().getContext());
    }

    /**
     * The version name and code are fetched through AppUtils with the same BaseApp context on each
     * call and are not cached.
     */
    public String getAppVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String vName = AppUtils.getAppVersionName(BaseApp.newInstance().getContext());
        return vName;
    }

    public int getAppVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int code = AppUtils.getAppVersionCode(BaseApp.newInstance().getContext());
        return code;
    }

    public UserUtils getUserUtils() {
        return userUtils;
    }

    public String devicesMODEL() {
        String MODEL = Build.MODEL;
        return MODEL;
    }


    public SpUtils getSPUtils() {
        return spUtils;
    }

    /**
     * 判断是否是调试模式
     *
     * @return 固定返回false
     */
    public boolean isDebug() {
        return false;
    }

    /**
     * 判断是否是独立运行
     *
     * @return 固定返回false，即非独立运行
     */
    @Override
    public boolean isStandAlone() {
        return false;
    }


    /**
     * android 获取横竖屏
     *
     * @param orientation - 0: 横屏,1: 竖屏
     */
    public void setOrientation(int orientation) {
        // The activities' setRequestedOrientation passes an ActivityInfo constant here; the field
        // is public, so it can also be written directly.
        this.orientation = orientation;
    }


    public int getOrientation() {
        return orientation;
    }

    public boolean isHorizontalScreen() {
        // Example: a tablet activity stores SCREEN_ORIENTATION_LANDSCAPE (0) and this returns
        // true, while a phone stores SCREEN_ORIENTATION_PORTRAIT (1) and it returns false. Before
        // any activity sets the field it holds 0, which also reads as landscape.
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
