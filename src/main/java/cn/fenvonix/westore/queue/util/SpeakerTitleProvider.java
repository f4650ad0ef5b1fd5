/*
 * Supplies title-bar strings for the printer and speaker pairing screens. The left titles read the
 * stored address from QueueSettings on every call, so they always reflect the latest save.
 */
package cn.fenvonix.westore.queue.util;

import android.content.Context;

import cn.fenvonix.westore.queue.R;

/**
 * Title-bar texts of the printer and speaker pairing screens: the device kind in the centre, the
 * connection state on the left.
 */
public class SpeakerTitleProvider {

    public static String getPrintTitle(Context context) {
        return context.getString(R.string.setup_print_title);
    }

    public static String getLeftPrintTitle(Context context) {
        // An empty stored address, including the default when none was saved, selects the
        // unconnected text. Any non-empty address selects the connected text; only the stored
        // value decides.
        return context.getString(QueueSettings.loadBluetoothPrinterAddress().isEmpty()
                ? R.string.setup_devices_unconnected : R.string.setup_devices_connected);
    }

    public static String getSpeakerTitle(Context context) {
        return context.getString(R.string.setup_speaker_title);
    }

    public static String getLeftSpeakerTitle(Context context) {
        // Same rule as the printer title, applied to the speaker address LocalSettings saves.
        return context.getString(QueueSettings.loadBluetoothSpeakerAddress().isEmpty()
                ? R.string.setup_devices_unconnected : R.string.setup_devices_connected);
    }
}
