/*
 * Receives callbacks from the JPush SDK. Most callbacks only write the event to the debug log
 * through AppConfig. The notification-opened callback forwards the notification's extras to
 * PushClickService, and arrived notifications are also written to the Logger. isServiceWork is a
 * standalone helper that reports whether a service with a given fully qualified class name appears
 * among the running services.
 */
package cn.fenvonix.westore.seller.common.jpush;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.cyredex.retail.log.Logger;
import com.cyredex.retail.westore.base.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 自定义接收器
 */
public class PushReceiver extends JPushMessageReceiver {

                /**
                 * Read by each PatchProxy.proxy guard below; when a guard reports isSupported, the
                 * method takes the proxy's result instead of running its own body.
                 */
                public static ChangeQuickRedirect changeQuickRedirect;

        private static final String LOG_TAG = "PushReceiver";
    /**
     * Fully qualified, the form isServiceWork needs because it matches against
     * ComponentName.getClassName.
     */
    private static final String MQTT_SERVICE_CLASS_NAME = "cn.fenvonix.westore.seller.MqttService";

    /**
     * 自定义消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
            if (PatchProxy.proxy(new Object[]{context, customMessage}, this, changeQuickRedirect, false, 4862, new Class[]{Context.class, CustomMessage.class}, Void.TYPE).isSupported) {
                return;
            }
        // Custom messages are only logged; this receiver does nothing else with them.
        AppConfig.e(LOG_TAG, "[onMessage] " + customMessage);

    }

    /**
     * 通知被打开
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
            if (PatchProxy.proxy(new Object[]{context, notificationMessage}, this, changeQuickRedirect, false, 4863, new Class[]{Context.class, NotificationMessage.class}, Void.TYPE).isSupported) {
                return;
            }
        AppConfig.d(LOG_TAG, "[onNotifyMessageOpened] " + notificationMessage);
        // notificationExtras is the notification's extra JSON string, handed over unchanged;
        // acting on the click is left to PushClickService.
        PushClickService.start(context, notificationMessage.notificationExtras);
    }

    /**
     * 通知栏按钮被点击
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 4864, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
        AppConfig.d(LOG_TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    /**
     * 通知到达
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
            if (PatchProxy.proxy(new Object[]{context, notificationMessage}, this, changeQuickRedirect, false, 4865, new Class[]{Context.class, NotificationMessage.class}, Void.TYPE).isSupported) {
                return;
            }
        AppConfig.d(LOG_TAG, "[onNotifyMessageArrived] " + notificationMessage);
        // Also written to the Logger at warning level, which the other callbacks do not do.
        Logger.w(LOG_TAG, "jpush>>>message:" + notificationMessage);
    }

    /**
     * 通知被删除
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
            if (PatchProxy.proxy(new Object[]{context, notificationMessage}, this, changeQuickRedirect, false, 4866, new Class[]{Context.class, NotificationMessage.class}, Void.TYPE).isSupported) {
                return;
            }
        AppConfig.d(LOG_TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    /**
     * 当前设备注册到JPush服务器
     */
    @Override
    public void onRegister(Context context, String s) {
            if (PatchProxy.proxy(new Object[]{context, s}, this, changeQuickRedirect, false, 4867, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
        AppConfig.d(LOG_TAG, "[onRegister] " + s);
    }

    /**
     * 与JPush服务器的长连接状态
     */
    @Override
    public void onConnected(Context context, boolean b) {
            // The boolean is passed to the proxy as a Byte of 1 or 0, with Boolean.TYPE naming the
            // parameter type.
            if (PatchProxy.proxy(new Object[]{context, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4868, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        AppConfig.d(LOG_TAG, "[onConnected] " + b);
    }

    /**
     * 命令执行结果
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
            if (PatchProxy.proxy(new Object[]{context, cmdMessage}, this, changeQuickRedirect, false, 4869, new Class[]{Context.class, CmdMessage.class}, Void.TYPE).isSupported) {
                return;
            }
        AppConfig.d(LOG_TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * 标签操作结果
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
            if (PatchProxy.proxy(new Object[]{context, jPushMessage}, this, changeQuickRedirect, false, 4870, new Class[]{Context.class, JPushMessage.class}, Void.TYPE).isSupported) {
                return;
            }
        // Calls super first so the SDK's default handling still runs before logging; the
        // check-tag, alias and mobile-number callbacks below keep the same order.
        super.onTagOperatorResult(context, jPushMessage);
        AppConfig.d(LOG_TAG, "[onTagOperatorResult] " + jPushMessage);
    }

    /**
     * 检查标签操作结果
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
            if (PatchProxy.proxy(new Object[]{context, jPushMessage}, this, changeQuickRedirect, false, 4871, new Class[]{Context.class, JPushMessage.class}, Void.TYPE).isSupported) {
                return;
            }
        // Same super-then-log order as onTagOperatorResult.
        super.onCheckTagOperatorResult(context, jPushMessage);
        AppConfig.d(LOG_TAG, "[onCheckTagOperatorResult] " + jPushMessage);
    }

    /**
     * 别名操作结果
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
            if (PatchProxy.proxy(new Object[]{context, jPushMessage}, this, changeQuickRedirect, false, 4872, new Class[]{Context.class, JPushMessage.class}, Void.TYPE).isSupported) {
                return;
            }
        // Same super-then-log order as onTagOperatorResult.
        super.onAliasOperatorResult(context, jPushMessage);
        AppConfig.d(LOG_TAG, "[onAliasOperatorResult] " + jPushMessage);
    }

    /**
     * 手机号码操作结果
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
            if (PatchProxy.proxy(new Object[]{context, jPushMessage}, this, changeQuickRedirect, false, 4873, new Class[]{Context.class, JPushMessage.class}, Void.TYPE).isSupported) {
                return;
            }
        // Same super-then-log order as onTagOperatorResult.
        super.onMobileNumberOperatorResult(context, jPushMessage);
        AppConfig.d(LOG_TAG, "[onMobileNumberOperatorResult] " + jPushMessage);
    }

    /**
     * 查找指定服务是否正在运行
     */
    public boolean isServiceWork(Context context, String serviceClassName) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, serviceClassName}, this, changeQuickRedirect, false, 4874, new Class[]{Context.class, String.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        boolean isWork = false;
        // The query caps the result at 40 entries, so a matching service beyond that limit is
        // reported as not running.
        ActivityManager myAM = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
        // An empty list returns false at once; the loop would give the same result.
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            // Exact, case-sensitive match against the full class name, so a short name such as
            // "MqttService" never matches.
            if (mName.equals(serviceClassName)) {
                isWork = true;
                // Stops at the first match, since one running instance is enough to return true.
                break;
            }
        }
        return isWork;
    }
}
