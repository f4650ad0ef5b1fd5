/*
 * One instance serves one screen: the screen forwards each event it receives to onReceiveEvent and
 * learns the outcome through its OnModifyListener. Work happens only between setOnModifyListener
 * and onDestroy; other event types pass through untouched.
 */
package cn.fenvonix.westore.queue.base;

import android.app.Activity;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.global.Event.DeviceChangePoolEventBus;
import cn.fenvonix.westore.queue.global.Event.DeviceUnBindEventBus;
import cn.fenvonix.westore.queue.util.QueueSettings;

import com.cyredex.retail.westore.base.widget.IconToast;

/**
 * Acts on the device messages every queue screen receives: a new number pool is saved, and a
 * device unbound from the shop forgets its device code; then the screen is told.
 */
public class ModifyHelper {

    public interface OnModifyListener {
        void onChangePoolSuccess();

        void onUnbindDeviceSuccess();
    }

    private OnModifyListener onModifyListener;

    public void setOnModifyListener(OnModifyListener onModifyListener) {
        this.onModifyListener = onModifyListener;
    }

    public void onReceiveEvent(Activity activity, Object event) {
        // Without a listener the event is dropped whole, including the save, not just the
        // notification.
        if (onModifyListener == null) {
            return;
        }
        if (event instanceof DeviceChangePoolEventBus) {
            // The pool type is saved before the toast and the listener run, so code the listener
            // triggers already finds it stored.
            QueueSettings.saveNumPoolMode(((DeviceChangePoolEventBus) event).getExtra().getData().getPoolType());
            IconToast.makeText(activity, "取号模式已切换").show();
            onModifyListener.onChangePoolSuccess();
        } else if (event instanceof DeviceUnBindEventBus) {
            // Sets the device code to an empty string before the listener is told.
            QueueApplication.getInstance().getUserUtils().setDeviceCode("");
            IconToast.makeText(activity, "设备已解绑").show();
            onModifyListener.onUnbindDeviceSuccess();
        }
    }

    /**
     * The screen is gone: it is told nothing more.
     */
    public void onDestroy(Activity activity) {
        // The activity argument is not used.
        onModifyListener = null;
    }
}
