/*
 * Application host for the seller app. It creates four module applications in attachBaseContext
 * and forwards every lifecycle call to each of them in list order. It also holds process-wide
 * state: the singleton instance, a shoppe detail entity, the merchant UserUtils, the current user
 * and the screen orientation. Because isStandAlone answers false, onCreate performs the queue
 * module's database and monitor setup and the resource-id initialisation itself, after all modules
 * have been created.
 */
package cn.fenvonix.westore.seller;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.user.UserUtils;
import cn.fenvonix.westore.makecollections.McApplication;
import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.reservation.RsvtApplication;
import cn.fenvonix.westore.takeaway.TakeApplication;
import cn.fenvonix.westore.queue.function.setup.entity.ShoppeDetailEntity;
import cn.fenvonix.westore.seller.data.model.User;

import com.cyredex.retail.common.storage.SpUtils;
import com.cyredex.retail.westore.base.BaseApp;
import com.cyredex.retail.westore.base.kit.resource.AppResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用入口
 *
 * The host of the module applications: each is created here and gets every lifecycle hook right
 * after setSubApplication, since each reads the shared sub-application in its own hooks.
 */
public class App extends BaseApp {

    /**
     * Assigned in onCreate, so getInstance returns null before then.
     */
    private static App instance;
    /**
     * Static and set only by callers through setShoppeDetailBean; null until one does.
     */
    private static ShoppeDetailEntity shoppeDetailBean;

    /**
     * Fixed order Queue, Rsvt, Mc, Take; every forwarded hook runs in this order.
     */
    private final List<BaseApp> modules = new ArrayList<>();
    private UserUtils userUtils;
    public int orientation;

    private User mCurrentUser;

    public static App getInstance() {
        return instance;
    }

    public static ShoppeDetailEntity getShoppeDetailBean() {
        return shoppeDetailBean;
    }

    public static void setShoppeDetailBean(ShoppeDetailEntity bean) {
        shoppeDetailBean = bean;
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        // Modules are added here because attachBaseContext runs before onCreate; a second call
        // would add a duplicate set.
        modules.add(new QueueApplication());
        modules.add(new RsvtApplication());
        modules.add(new McApplication());
        modules.add(new TakeApplication());
        for (BaseApp m : modules) {
            setSubApplication(m);
            m.attachBaseContext(application, base);
        }
    }

    @Override
    public void onCreate(Application application) {
        // Set before the modules' onCreate so that they can already reach App.getInstance().
        instance = this;
        THApplication.attachHost(application);
        // Backed by the MERCHANT_INFO preferences; null until onCreate, so getUserUtils and
        // getShoppeCode are valid only after it.
        userUtils = UserUtils.getInstance(new SpUtils(application, "MERCHANT_INFO"));
        for (BaseApp m : modules) {
            setSubApplication(m);
            m.onCreate(application);
        }
        // What the modules do only when standalone falls to the host: the queue's database and
        // device monitor, and the router that the takeaway and collect-money screens inject
        // themselves through.
        QueueApplication.getInstance().initRoom(application);
        QueueApplication.getInstance().monitorRegister(application);
        AppResourceIds.init(application, false);
    }

    @Override
    public void onTerminate(Application application) {
        for (BaseApp m : modules) {
            setSubApplication(m);
            m.onTerminate(application);
        }
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        for (BaseApp m : modules) {
            setSubApplication(m);
            m.onConfigurationChanged(application, newConfig);
        }
    }

    @Override
    public void onLowMemory(Application application) {
        for (BaseApp m : modules) {
            setSubApplication(m);
            m.onLowMemory(application);
        }
    }

    @Override
    public void onTrimMemory(Application application, int level) {
        for (BaseApp m : modules) {
            setSubApplication(m);
            m.onTrimMemory(application, level);
        }
    }

    @Override
    public boolean isStandAlone() {
        // Tells the modules that they run inside this host rather than alone.
        return false;
    }

    @Override
    public void exitApp() {
        for (BaseApp m : modules) {
            setSubApplication(m);
            m.exitApp();
        }
    }

    public UserUtils getUserUtils() {
        return userUtils;
    }

    public String getShoppeCode() {
        return userUtils.getShoppeCode();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public HashMap<String, String> getHttpHeader() {
        // Returns null, so no extra HTTP headers are supplied.
        return null;
    }

    public User getCurrentUser() {
        return mCurrentUser;
    }

    public void setCurrentUser(User user) {
        this.mCurrentUser = user;
    }

    /**
     * Clears only the in-memory user; the merchant data kept by userUtils is left as it is.
     */
    public void exitCurrentUser() {
        setCurrentUser(null);
    }
}
