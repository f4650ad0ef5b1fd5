/*
 * Application-level holder for the reservation module: it registers an activity lifecycle
 * callback, builds preference helpers in onCreate, and exposes a static instance that the base
 * activities use to store screen orientation. Merchant and login details such as token, store,
 * shoppe, user and device are read on each call from the UserUtils backed by the MERCHANT_INFO
 * preferences, so those getters need onCreate to have run first. Version, push and model helpers
 * read from the platform or the shared BaseApp context instead.
 */
package cn.fenvonix.westore.reservation;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;
import cn.fenvonix.user.UserUtils;
import cn.fenvonix.westore.reservation.base.LifeCycleCallbackImpl;

import com.cyredex.retail.common.storage.SpUtils;
import com.cyredex.retail.core.init.AppInitializer;
import com.cyredex.retail.westore.base.ActivityCallbackHolder;
import com.cyredex.retail.westore.base.BaseApp;
import com.cyredex.retail.westore.base.config.AppConfig;
import com.cyredex.retail.westore.base.utils.AnalyticsManager;
import com.cyredex.retail.westore.base.utils.AppUtils;

import io.reactivex.plugins.RxJavaPlugins;

public class RsvtApplication extends BaseApp {
    /**
     * Set only in onCreate, so getInstance returns null before that, and
     * BaseAppActivity.setRequestedOrientation uses the result without a null check.
     */
    static RsvtApplication instance;
    private final ActivityCallbackHolder lifeCycleCallback = new LifeCycleCallbackImpl();
    private SpUtils spUtils;
    private UserUtils userUtils;
    public boolean isEdited = false;
    /**
     * Written by the base activities through setOrientation; it stays 0 until the first of them is
     * created.
     */
    public int orientation;

    public static RsvtApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(@NonNull Application application, Context base) {
        setActivityLifeCycleCallback(lifeCycleCallback);
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }

    @Override
    public void onCreate(@NonNull Application application) {
        spUtils = new SpUtils(application);
        // Merchant and login data live in a separate preferences file named MERCHANT_INFO, apart
        // from the default store held in spUtils.
        userUtils= UserUtils.getInstance(new SpUtils(application,"MERCHANT_INFO"));
        // As written isStandAlone returns false, so onCreate takes the else branch and instance
        // becomes the sub-application cast to this class; that cast throws ClassCastException if
        // the object is of another type. The standalone branch also installs a global RxJava error
        // handler so undelivered errors are logged.
        if (isStandAlone()) {
            instance = this;
            AppConfig.init(this,false);
            AnalyticsManager.getInstance().init(application.getApplicationContext(),"YOUR_APP_KEY");
            AppInitializer.getInstance().init(application);
            RxJavaPlugins.setErrorHandler(throwable -> {Log.e("throwable", "rx throwable: ",throwable);});
        } else {
            instance = (RsvtApplication)getSubApplication();
        }
    }

    public SpUtils getSPUtils() {
        return spUtils;
    }

    @Override
    public void onTrimMemory(@NonNull Application application, int level) {

    }

    @Override
    public void onConfigurationChanged(@NonNull Application application, Configuration newConfig) {

    }

    @Override
    public void onLowMemory(@NonNull Application application) {

    }

    @Override
    public void exitApp() {

    }

    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isStandAlone() {
        return false;
    }


    /**
     * Each of these getters forwards to userUtils and throws NullPointerException if called before
     * onCreate has built it.
     */
    public String getHttpToken() {
        return userUtils.getHttpToken();
    }

 
    public String getStoreCode() {
        return userUtils.getStoreCode();
    }
 
    public String getStoreName() {
        return userUtils.getStoreName();
    }
 
    public String getShoppeCode() {
        return userUtils.getShoppeCode();
    }
 
    public String getShoppeName() {
        return userUtils.getShoppeName();
    }
 
    public String getWxPublic() {
        return userUtils.getWxPublic();
    }
 
    /**
     * The contact value is the stored phone number.
     */
    public String getContact() {
        return userUtils.getPhone();
    }
 
    public String getLoginUserId() {
        return userUtils.getUserId();
    }
 
    public String getDeviceCode() {
        return userUtils.getDeviceCode();
    }
 
    public String getLoginDeviceId() {
        return userUtils.getDeviceId();
    }

    public String devicesMODEL() {
        String model = Build.MODEL;
        return model;
    }

    public String getJPushId() {
        // Uses the context from BaseApp.newInstance() rather than the Application passed to
        // onCreate.
        return JPushInterface.getRegistrationID(BaseApp.newInstance().getContext());
    }

    public String getAppVersionName() {
        return AppUtils.getAppVersionName(BaseApp.newInstance().getContext());
    }

    
    public int getAppVersionCode() {
        return AppUtils.getAppVersionCode(BaseApp.newInstance().getContext());
    }

    public UserUtils getUserUtils() {
        return userUtils;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isHorizontalScreen() {
        // Until setOrientation runs, orientation is 0, which equals SCREEN_ORIENTATION_LANDSCAPE,
        // so this reports true; once a phone activity stores SCREEN_ORIENTATION_PORTRAIT (1) it
        // reports false.
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
