/*
 * Serves as the queue module's application object: it sets up shared services in onCreate and then
 * acts as a process-wide holder that other code reaches through getInstance(). onCreate always
 * creates the preference stores and UserUtils first. Only in stand-alone mode does it also start
 * analytics, core init, the network/printer/speaker monitor, hot-fix support, the RxJava error
 * handler and the Room database; otherwise it adopts the object returned by getSubApplication().
 * Most getters delegate to userUtils, monitorUtil or roomDatabase, so those fields must be set
 * before the getters are called. Many methods first offer the call to Robust's PatchProxy and
 * return its result instead when the proxy reports it as supported.
 */
package cn.fenvonix.westore.queue;

import android.Manifest.permission;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import cn.jpush.android.api.JPushInterface;
import cn.fenvonix.user.UserUtils;
import cn.fenvonix.westore.queue.callback.QueueActivityCallback;
import cn.fenvonix.westore.queue.dbmodel.AppDatabase;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueDiscountEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.ReceiptConfigEntity;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueRecordViewModel;
import cn.fenvonix.westore.queue.function.update.HotFixIntentService;
import cn.fenvonix.westore.queue.util.MonitorUtil;
import cn.fenvonix.westore.queue.util.QueueSettings;

import com.cyredex.retail.core.init.AppInitializer;
import com.cyredex.retail.printer.devices.PrinterDevices;
import com.cyredex.retail.westore.base.ActivityCallbackHolder;
import com.cyredex.retail.westore.base.BaseApp;
import com.cyredex.retail.westore.base.config.AppConfig;
import com.cyredex.retail.westore.base.startup.loader.AppStartupInitializer;
import com.cyredex.retail.westore.base.utils.AnalyticsManager;
import com.cyredex.retail.westore.base.utils.AppUtils;
import com.cyredex.retail.westore.base.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class QueueApplication extends BaseApp {

    /**
     * Passed, together with a per-method number, to each PatchProxy.proxy call in this class; when
     * the returned result reports isSupported, the method returns early or returns proxy.result
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate, to this object in stand-alone mode or to getSubApplication() cast to
     * QueueApplication otherwise; getInstance() returns null until then.
     */
    private static  QueueApplication instance;

    private List<QueueEntity> queueEntities;
    private com.cyredex.retail.common.storage.SpUtils spUtils;
    private UserUtils userUtils;

    private ReceiptConfigEntity receiptConfigEntity;
    private QueueDiscountEntity queueDiscountEntity;

    /**
     * Handed to the base class in attachBaseContext so it receives activity lifecycle events.
     */
    private final ActivityCallbackHolder activityCallback = new QueueActivityCallback();

    /**
     * Orientation flag: isHorizontalScreen treats 0 as horizontal and any other value as vertical;
     * the field is public, so it can also be written without setOrientation.
     */
    public int orientation;

    public static QueueApplication getInstance() {

        return instance;
    }

    private QueueRecordViewModel queueRecordViewModel;

    //队列数据存储
    private LinkedBlockingDeque<QueueRecordEntity> queues = new LinkedBlockingDeque<>();

    /**
     * Created only by monitorRegister. isNetwork, isSpeaker and speakerName dereference it, and so
     * do isPrint and printName on devices that isPrintDevices does not match, so monitorRegister
     * must run before any of them.
     */
    private MonitorUtil monitorUtil;
    /**
     * Set by initRoom or setRoomDatabase; isOpen, isReadOnly, isDbOpen and
     * isWriteAheadLoggingEnabled dereference it without a null check.
     */
    private AppDatabase roomDatabase;
    @Override
    public void attachBaseContext(@NonNull Application application, Context context) {
        if (PatchProxy.proxy(new Object[]{application, context}, this, changeQuickRedirect, false, 1547, new Class[]{Application.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Registration is skipped entirely when a patch takes over this call.
        setActivityLifeCycleCallback(activityCallback);
    }

    /**
     * The configuration, low-memory, terminate and trim hooks from BaseApp are left as no-ops
     * here.
     */
    @Override
    public void onConfigurationChanged(@NonNull Application application, Configuration configuration) {

    }

    @Override
    public void onLowMemory(@NonNull Application application) {

    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }

    @Override
    public void onTrimMemory(@NonNull Application application, int i) {
    }

    /**
     * Chooses the branch in onCreate: false makes onCreate adopt getSubApplication() instead of
     * running the full start-up sequence.
     */
    @Override
    public boolean isStandAlone() {
        return false;
    }

    public boolean isDebug() {
        return false;
    }

    @Override
    public void onCreate(@NonNull Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 1548, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Two separate preference stores are created: the default one returned by getSPUtils, and
        // a "MERCHANT_INFO" store behind UserUtils that backs every merchant, store, device and
        // token getter below.
        spUtils = new com.cyredex.retail.common.storage.SpUtils(application);
        userUtils = UserUtils.getInstance(new com.cyredex.retail.common.storage.SpUtils(application,"MERCHANT_INFO"));
        if (isStandAlone()) {
            instance =this;
            AppConfig.init(this, false);
            AnalyticsManager.getInstance().init(application.getApplicationContext(), "YOUR_APP_KEY");
            AppInitializer.getInstance().init(application);
            // This is the only place in the class that calls monitorRegister, so monitorUtil
            // exists only after the stand-alone branch has run.
            monitorRegister(application.getApplicationContext());
            HotFixIntentService.initHotFix(application);

            // RxJava 2 sends errors that no subscriber can receive to this handler; without a
            // handler they would be rethrown to the thread's uncaught-exception handler, but here
            // they are only logged.
            RxJavaPlugins.setErrorHandler(throwable -> {
                if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 1578, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("throwable","rx throwable: ", throwable);
            });
            initRoom(application);
            //Start post load
            AppStartupInitializer.init(application, false);
        } else {
            // The cast throws ClassCastException if getSubApplication() returns an object of
            // another type.
            instance = (QueueApplication) getSubApplication();
        }
    }

    /**
     * Builds the database only once; later calls keep the existing instance. For the path, if
     * FileUtils.getFileCatelog returns dir, the file becomes dir/rainbow_queue.db. On a null or
     * empty catalog, the bare name is passed and Room places it in the app's own database
     * directory.
     */
    public void initRoom(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 1550, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        if (roomDatabase==null) {
            String fileCatelog = FileUtils.getFileCatelog(application.getPackageName());
            String dbFile = "rainbow_queue.db";
            if(!TextUtils.isEmpty(fileCatelog)) {
                dbFile = fileCatelog + File.separator + dbFile;
            }
            // fallbackToDestructiveMigration makes Room drop and recreate the tables when the
            // stored schema version has no migration path, so queue data is lost instead of the
            // open failing.
            roomDatabase = Room.databaseBuilder(application.getApplicationContext(),
                    AppDatabase.class, dbFile)
                    .fallbackToDestructiveMigration()
                    .build();
        }
    }

    final static Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

        }
    };
    /**
     * 获取手机型号
     */
    public String devicesMODEL() {
        // Used by printName as the printer name on devices matched by isPrintDevices.
        return Build.MODEL;
    }

    /**
     * 退出程序时候需要释放的资源
     */
    @Override
    public void exitApp(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // instance stays null until onCreate has set it, so deInit is skipped if the app exits
        // before that.
        if (instance != null){
            AppInitializer.getInstance().deInit(instance);
        }
    }

    /**
     * 获取用户手机的获取版本号
     */
    public int getAppVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1574, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // The context comes from BaseApp.newInstance(), not from this object.
        return AppUtils.getAppVersionCode((BaseApp.newInstance().getContext()));
    }

    /**
     * 获取用户手机的获取版本名称
     */
    public String getAppVersionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1572, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return AppUtils.getAppVersionName(BaseApp.newInstance().getContext());
    }

    /**
     * 获取商户的联系电话
     */
    public String getContact() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1568, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The merchant, store, device, token and user getters all read from userUtils, which only
        // onCreate creates; calling them earlier throws NullPointerException.
        return userUtils.getPhone();
    }

    /**
     * 获取设备码
     */
    public String getDeviceCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1570, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return userUtils.getDeviceCode();
    }

    /**
     * 获取设备id
     */
    public String getDeviceIdentifier() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1571, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return userUtils.getDeviceId();
    }

    /**
     * 获取用户 token
     */
    public String getHttpToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1562, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return userUtils.getHttpToken();
    }

    /**
     * 取极光推送id
     */
    public String getJPushId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1573, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the JPush registration id for the context obtained from BaseApp.newInstance().
        return JPushInterface.getRegistrationID(BaseApp.newInstance().getContext());
    }
    /**
     * 获取叫号模式
     */
    public int getNumPoolType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1575, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // The call mode is read from QueueSettings on every call and is not cached in this object.
        return QueueSettings.loadNumPoolMode();
    }

    /**
     * 获取手机的横屏、竖屏
     * @return 0 为横屏
     */
    public int getOrientation() {
        return orientation;
    }

    public QueueDiscountEntity getQueueDiscountEntity() {
        return queueDiscountEntity;
    }

    public List<QueueEntity> getQueueEntities() {
        return queueEntities;
    }

    public QueueRecordViewModel getQueueRecordViewModel() {
        return queueRecordViewModel;
    }

    /**
     * Returns the live deque, not a copy, so callers add and take records on the shared object.
     */
    public LinkedBlockingDeque<QueueRecordEntity> getQueues() {
        return queues;
    }

    public ReceiptConfigEntity getReceiptConfigEntity() {
        return receiptConfigEntity;
    }

    /**
     * Returns null until initRoom or setRoomDatabase has stored a database.
     */
    public synchronized AppDatabase getRoomDatabase() {
        return roomDatabase;
    }

    public com.cyredex.retail.common.storage.SpUtils getSPUtils() {
        return spUtils;
    }

    /**
     * 获取店铺唯一编号
     */
    public String getShoppeCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1565, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return userUtils.getShoppeCode();
    }

    /**
     * 获取店铺名称
     */
    public String getShoppeName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1566, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return userUtils.getShoppeName();
    }

    /**
     * 获取门店唯一编号
     */
    public String getStoreCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1563, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return userUtils.getStoreCode();
    }

    /**
     * 获取门店名称
     */
    public String getStoreName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1564, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return userUtils.getStoreName();
    }


    /**
     * 获取用户id
     */
    public String getCurrentUserId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1569, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return userUtils.getUserId();
    }

    public UserUtils getUserUtils() {
        return userUtils;
    }

    /**
     * 获取商户的公众号ID
     */
    public String getWxPublic() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1567, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return userUtils.getWxPublic();
    }

    /**
     * 判断是否拥有存储权限
     */
    public boolean hasStoragePermission() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1577, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Both the read and the write external-storage permissions must be granted; && stops after
        // the first check that fails.
        return ContextCompat.checkSelfPermission(BaseApp.newInstance().getContext(), permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(BaseApp.newInstance().getContext(), permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断数据库是否可用
     */
    public boolean isDbAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1554, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // True only when the writable database is open and not read-only. Each of the two checks
        // asks the open helper for the writable database separately, which opens the database if
        // it is not open yet.
        return isOpen() && !isReadOnly();
    }

    /**
     * 判断数据库是否被打开
     */
    public boolean isDbOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1555, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Unlike isOpen, this asks Room whether its connection is open without requesting the
        // writable database.
        return roomDatabase.isOpen();
    }

    /**
     * 判断是否横屏
     */
    public boolean isHorizontalScreen() {
        return orientation == 0;
    }

    /**
     * 获取网络状态
     */
    public boolean isNetwork() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1557, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return monitorUtil.isConnectNetwork();
    }

    public boolean isOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1551, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // The open helper supplies the writable database, so this call can open the database as a
        // side effect.
        return roomDatabase.getOpenHelper().getWritableDatabase().isOpen();
    }

    /**
     * 获取打印机的链接的打印状态
     * @return true 有打印状态
     */
    public boolean isPrint() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1559, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // On devices matched by isPrintDevices the result is true without asking the monitor;
        // otherwise the monitor's printer connection decides. For example, if isPrintDevices is
        // false and isConnectPrint is true, the result is true.
        return isPrintDevices()? isPrintDevices():monitorUtil.isConnectPrint();
    }

    public boolean isPrintDevices() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1576, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // True when PrinterDevices recognises the device as either of its two built-in printer
        // device families.
        return PrinterDevices.isSunmiDevice() || PrinterDevices.isUnionPosDevice();
    }

    public boolean isReadOnly() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1552, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Like isOpen, this goes through the writable database obtained from the open helper.
        return roomDatabase.getOpenHelper().getWritableDatabase().isReadOnly();
    }

    /**
     * 获取叫号器连接状态
     * @return true 已连接
     */
    public boolean isSpeaker() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1558, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return monitorUtil.isConnectSpeaker();
    }

    public boolean isWriteAheadLoggingEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1553, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return roomDatabase.getOpenHelper().getWritableDatabase().isWriteAheadLoggingEnabled();
    }

    public void monitorRegister(Context application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 1549, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creating and registering only while monitorUtil is null keeps repeated calls from
        // registering a second monitor.
        if (monitorUtil==null) {
            monitorUtil = new MonitorUtil(application);
            monitorUtil.register();
        }
    }

    /**
     * 获取打印机名称
     */
    public String printName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1560, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Built-in printer devices report the handset model from devicesMODEL as the printer name;
        // other devices use the name the monitor has for the connected printer.
        return isPrintDevices() ? devicesMODEL(): monitorUtil.getConnectPrintName();
    }

    //设置手机方向
    public void setOrientation(int orientation) {
        // This only stores the value; nothing in this class reads the actual screen configuration.
        this.orientation = orientation;
    }

    public void setQueueDiscountEntity(QueueDiscountEntity queueDiscountEntity) {
        this.queueDiscountEntity = queueDiscountEntity;
    }

    public void setQueueEntities(List<QueueEntity> queueEntities) {
        // Stores the caller's list reference as is; getQueueEntities hands back that same list.
        this.queueEntities = queueEntities;
    }

    public void setQueueRecordViewModel(QueueRecordViewModel queueRecordViewModel) {
        this.queueRecordViewModel = queueRecordViewModel;
    }

    /**
     * 赋值
     */
    public void setQueues(LinkedBlockingDeque<QueueRecordEntity> queues) {
        // Replaces the shared deque. Code that already holds the previous deque keeps using it,
        // while later getQueues calls return the new one.
        this.queues = queues;
    }

    public void setReceiptConfigEntity(ReceiptConfigEntity receiptConfigEntity) {
        this.receiptConfigEntity = receiptConfigEntity;
    }

    public void setRoomDatabase(AppDatabase roomDatabase) {
        // Lets callers supply the database directly; a later initRoom call then keeps this one,
        // because roomDatabase is no longer null.
        this.roomDatabase = roomDatabase;
    }

    public String speakerName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1561, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Like isSpeaker, this needs the monitorUtil that monitorRegister creates.
        return monitorUtil.getConnectSpeakerName();
    }

}
