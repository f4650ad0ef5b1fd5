/*
 * Relays system volume-change broadcasts to one listener as AudioManager stream constants.
 * register stores the listener, then registers a receiver for the volume-changed action on the
 * constructor's context. Each broadcast's stream-type extra is mapped and passed on through
 * notifyStatus. unregister clears the listener and unregisters that same receiver, so it must
 * follow a matching register on the same instance.
 */
package com.cyredex.retail.westore.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 音频监听器
 */
public class AudioMonitorManager {
    public static final String TAG = "AudioMonitorManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Action of the volume-change broadcast; the receiver compares against it ignoring case.
     */
    private static final String volumeChangedAction = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Intent extra naming the stream whose volume changed, read as an int.
     */
    private static final String streamTypeExtra = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private final Context context;
    /**
     * Set by register before the receiver is registered, so broadcasts delivered after register
     * find a listener; unregister sets it back to null.
     */
    private OnStatusListener listener;


    public AudioMonitorManager(Context context) {
        this.context = context;
    }


    /**
     * 注销上下文中注册声音接收器
     */
    private void unregisterVolumeReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The platform throws IllegalArgumentException if this receiver is not currently
        // registered on the context, so this needs a preceding register.
        context.unregisterReceiver(volumeReceiver);
    }

    /**
     * 注册声音监听
     */
    public void register(AudioMonitorManager.OnStatusListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9602, new Class[]{AudioMonitorManager.OnStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listener = listener;
        registerVolumeReceiver();
    }

    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listener = null;
        //注销声音监听
        unregisterVolumeReceiver();
    }


    /**
     * 声音变化广播接收器
     */
    private BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 9605, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if (intent.getAction().equalsIgnoreCase(volumeChangedAction)) {
                // A missing extra yields -1, which falls to the default branch and is ignored.
                int streamType = intent.getIntExtra(streamTypeExtra, -1);
                // Raw extra values are mapped to the AudioManager constants with the numbers
                // listed on OnStatusListener, e.g. 3 becomes STREAM_MUSIC; any other value is
                // dropped.
                switch (streamType) {
                    case 3:
                        notifyStatus(AudioManager.STREAM_MUSIC);
                        break;
                    case 1:
                        notifyStatus(AudioManager.STREAM_SYSTEM);
                        break;
                    case 0:
                        notifyStatus(AudioManager.STREAM_VOICE_CALL);
                        break;
                    case 2:
                        notifyStatus(AudioManager.STREAM_RING);
                        break;
                    case 4:
                        notifyStatus(AudioManager.STREAM_ALARM);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 注册声音接收器
     */
    private void registerVolumeReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(volumeChangedAction);
        // Registered on the context given to the constructor; unregisterVolumeReceiver removes it
        // from that same context.
        context.registerReceiver(volumeReceiver, filter);
    }


    /**
     * Listeners receive one of the five stream constants mapped in volumeReceiver.
     */
    public interface OnStatusListener extends Serializable {
        // EXTRA_VOLUME_STREAM_TYPE Values ：
        // STREAM_VOICE_CALL 0;STREAM_SYSTEM 1;STREAM_RING 2;STREAM_MUSIC 3;STREAM_ALARM 4;

        void onStatus(int data);
    }

    private void notifyStatus(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 9604, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requires a listener; register sets one before the receiver can deliver anything.
        listener.onStatus(status);
    }
}
