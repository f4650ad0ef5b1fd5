package cn.fenvonix.thbase.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.fenvonix.thbase.local.sharedprefs.SharedPreferencesUtil;
import cn.fenvonix.thbase.utils.AppUtils;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashMap;

/**
 * The type Th application.
 */
public abstract class THApplication extends MultiDexApplication {

    /**
     * Set in onCreate and cleared in onTerminate, so getContext() and getInstance() return null
     * outside that span.
     */
    private static THApplication AppInstance = null;
    private static Context hostContext;

    public static Context getContext() {
        return AppInstance != null ? AppInstance : hostContext;
    }

    /**
     * For a host Application that is not a THApplication: it stands as getContext(), with Fresco
     * started on it as onCreate does.
     */
    public static void attachHost(Context application) {
        Fresco.initialize(application);
        hostContext = application;
    }

    public static THApplication getInstance() {
        return AppInstance;
    }

    protected HashMap<String, String> mHttpHeader;

    protected String version, timeStamp, deviceuid, appPackage;

    // 工具类
    protected SharedPreferencesUtil sharedPreferencesUtil;

    // 是否使用地理位置定位
    private final String USE_BAIDULOCATION = "USE_BAIDULOCATION";

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco is initialized before any subclass code in create() runs, so create() may already
        // load images.
        Fresco.initialize(this);
        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        // Assigned before create() so that subclass setup can already reach the instance through
        // getInstance().
        AppInstance = this;
        create();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // destroy runs before the static instance is cleared, so destroy code can still use
        // getInstance().
        destroy(null);
        AppInstance = null;
    }

    /**
     * 创建 app时
     */
    public void create() {

    }



    /**
     * 保存位置信息
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param addr      addr
     * @param city      city
     */
    public void saveLocatedInfo(double longitude, double latitude, String addr,
                                String city) {

    }



    /**
     * 获取HTTP HEADER
     *
     * @return http header
     */
    public abstract HashMap<String, String> getHttpHeader();

    /**
     * 应用终止时调用,默认为空实现
     *
     * @param param the param
     */
    public void destroy(Object param) {

    }

    /**
     * 是否使用地理位置定位
     *
     * @return boolean
     */
    public boolean canUseLocation() {
        // Defaults to false when the flag has never been stored.
        return AppUtils.getAppBooleanData(USE_BAIDULOCATION, false);
    }
}
