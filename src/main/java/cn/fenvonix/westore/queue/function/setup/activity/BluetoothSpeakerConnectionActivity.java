/*
 * Adapts the inherited Bluetooth printer connection screen to speakers. It narrows devices to the
 * AUDIO_VIDEO major class and supplies speaker titles and an icon. Bonded devices from getBondList
 * go to SpeakerPairingHelper. Each connect, disconnect or failure callback shows a toast and then
 * writes or blanks the speaker address in LocalSettings. Each method first offers its call to the
 * Robust PatchProxy and skips its own body when a patch handles it.
 */
package cn.fenvonix.westore.queue.function.setup.activity;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import cn.fenvonix.westore.queue.ResourceIds;
import cn.fenvonix.westore.queue.function.setup.contract.SpeakerPairingHelper;
import cn.fenvonix.westore.queue.util.LocalSettings;
import cn.fenvonix.westore.queue.util.SpeakerTitleProvider;

import com.cyredex.retail.westore.base.utils.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BluetoothSpeakerConnectionActivity extends BluetoothPrintConnectionActivity {

    /**
     * Robust hot-patch hook; every PatchProxy.proxy call in this class passes it so a loaded patch
     * can take over the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startActivity(Context context) {
        // A supported result means the patch already ran, so the launch below is skipped.
        if (PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 2591, new Class[] { Context.class }, Void.TYPE).isSupported) {
            return;
        }
        // Phones get the Port subclass, which shares all behaviour, while tablets get this class.
        if (!DeviceUtils.isTablet(context)) {
            context.startActivity(new Intent(context, BluetoothSpeakerConnectionPortActivity.class));
        } else {
            context.startActivity(new Intent(context, BluetoothSpeakerConnectionActivity.class));
        }
    }

    /**
     * Enables the type filter whose value typeFilter supplies.
     */
    @Override
    public boolean isTypeFilter() {
        return true;
    }

    @Override
    public int typeFilter() {
        // Bluetooth major device class for audio and video gear such as speakers and headsets,
        // rather than the printer class the parent screen targets.
        return BluetoothClass.Device.Major.AUDIO_VIDEO;
    }

    @Override
    public String getTitel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2592, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The visible title text comes from SpeakerTitleProvider, so wording changes belong there.
        return SpeakerTitleProvider.getSpeakerTitle(this);
    }

    @Override
    public String getleftTitel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2593, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpeakerTitleProvider.getLeftSpeakerTitle(this);
    }

    @Override
    public int iconId() {
        return ResourceIds.DrawableRes.icon_setup_speaker;
    }

    @Override
    public void pairedData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hands the bonded devices from the base screen to the speaker helper.
        SpeakerPairingHelper.pairedBluetoothSpeakerData(this, getBondList());
    }

    @Override
    public void appAddConnect(BluetoothDevice device) {
        if (PatchProxy.proxy(new Object[] { device }, this, changeQuickRedirect, false, 2595, new Class[] { BluetoothDevice.class }, Void.TYPE).isSupported) {
            return;
        }
        showToast("", ResourceIds.StringRes.setup_devices_bluetooth_speaker_connected);
        // Stores the connected speaker's MAC address so it is remembered after this screen closes.
        LocalSettings.saveBluetoothSpeakerAddress(device.getAddress());
    }

    @Override
    public void appRemoveConnect(BluetoothDevice device) {
        if (PatchProxy.proxy(new Object[] { device }, this, changeQuickRedirect, false, 2596, new Class[] { BluetoothDevice.class }, Void.TYPE).isSupported) {
            return;
        }
        showToast("", ResourceIds.StringRes.setup_devices_bluetooth_speaker_disconnected);
        // Blanks the stored address so a disconnected speaker is no longer the remembered one.
        LocalSettings.saveBluetoothSpeakerAddress("");
    }

    @Override
    public void appConnectFail(BluetoothDevice device) {
        if (PatchProxy.proxy(new Object[] { device }, this, changeQuickRedirect, false, 2597, new Class[] { BluetoothDevice.class }, Void.TYPE).isSupported) {
            return;
        }
        showToast("", ResourceIds.StringRes.setup_devices_bluetooth_speaker_connect_fail);
        // A failed connection also blanks the address, leaving no half-connected device
        // remembered.
        LocalSettings.saveBluetoothSpeakerAddress("");
    }
}
