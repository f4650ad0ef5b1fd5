/*
 * Wraps the "queue_settings" SharedPreferences file with typed load and save methods. Each method
 * fetches the preferences afresh through sp(), and saves go through put(), which picks the editor
 * call from the value's runtime type and applies asynchronously. Only the last connected printer
 * address lives in the separate "cashData" file. Each load supplies its own default for an absent
 * key, so those defaults are what a fresh install sees.
 */
package cn.fenvonix.westore.queue.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyredex.retail.westore.base.BaseApp;

/**
 * The queue module's persisted settings, one preference file (the last printer aside).
 * LocalSettings keeps its values in the same file.
 */
public class QueueSettings {

    /**
     * Looked up on every call through BaseApp's context, with no cached instance. Reading any
     * setting therefore depends on that context being available.
     */
    static SharedPreferences sp() {
        return BaseApp.newInstance().getContext().getSharedPreferences("queue_settings", Context.MODE_PRIVATE);
    }

    /**
     * Callers must pass an Integer, Boolean or String. Any other type fails the String cast, and a
     * null value reaches putString.
     */
    static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            // Saved ints and booleans must be read back with getInt and getBoolean; reading a key
            // with a different typed getter throws ClassCastException.
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply returns at once and writes to disk in the background, while the in-memory value is
        // visible to the next load immediately.
        editor.apply();
    }

    public static boolean loadAutomaticPlay() {
        return sp().getBoolean("automatic_play", false);
    }

    public static int loadAutomaticPlayCycleTime() {
        // Defaults to 30 when no cycle time was saved; saveAutomaticPlayCycleTime stores the value
        // in seconds.
        return sp().getInt("automatic_play_cycle_time", 30);
    }

    public static int loadAutomaticPlayMode() {
        // Defaults to mode 1; saveAutomaticPlayMode describes mode 6.
        return sp().getInt("automatic_play_mode", 1);
    }

    public static String loadBluetoothPrinterAddress() {
        // An empty string means no printer is stored. SpeakerTitleProvider then shows the
        // unconnected text.
        return sp().getString("bluetooth_printer_address", "");
    }

    public static void saveBluetoothPrinterAddress(String address) {
        // The int-free String path of put is used, so a null address reaches putString.
        put("bluetooth_printer_address", address);
    }

    public static void saveBluetoothPrinterName(String name) {
        put("bluetooth_printer_name", name);
    }

    /** The printer last connected, kept where the takeaway prints read it (prefs "cashData"). */
    static SharedPreferences cashData() {
        return BaseApp.newInstance().getContext().getSharedPreferences("cashData", Context.MODE_PRIVATE);
    }

    public static String loadLastBluetoothPrinterAddress() {
        // Empty when nothing was saved under "lastBluetoothPrintAddress" in "cashData".
        return cashData().getString("lastBluetoothPrintAddress", "");
    }

    public static void saveLastBluetoothPrinterAddress(String address) {
        cashData().edit().putString("lastBluetoothPrintAddress", address).apply();
    }

    public static String loadBluetoothSpeakerAddress() {
        // Uses LocalSettings' key constant; saveBluetoothSpeakerAddress there writes the value
        // read here.
        return sp().getString(LocalSettings.BLUETOOTH_SPEAKER_ADDRESS, "");
    }

    public static boolean loadContinuousNumMode() {
        return sp().getBoolean("continuous_num_mode", false);
    }

    public static boolean loadMergeQueueMode() {
        return sp().getBoolean("merge_queue_mode", false);
    }

    public static boolean loadQueuePriorityMode() {
        return sp().getBoolean("queue_priority_mode", false);
    }

    public static boolean loadIsFirst() {
        // Defaults to true, so a fresh install reports a first start until saveIsFirst(false) is
        // stored.
        return sp().getBoolean("is_first", true);
    }

    public static void saveIsFirst(boolean first) {
        put("is_first", first);
    }

    public static boolean loadIsMaxCallNum() {
        return sp().getBoolean("is_max_call_num", false);
    }

    public static int loadMaxCallNum() {
        // Defaults to 0 when nothing was saved. The on/off flag for the limit is the separate
        // "is_max_call_num" boolean.
        return sp().getInt("max_call_num", 0);
    }

    /**
     * 1 local number pool, 2 server number pool.
     */
    public static int loadNumPoolMode() {
        return sp().getInt("num_pool_mode", 1);
    }

    public static void saveNumPoolMode(int mode) {
        // The int is boxed to Integer, so put stores it with putInt, matching the getInt read in
        // loadNumPoolMode.
        put("num_pool_mode", mode);
    }

    /**
     * 1 offline only, 2 offline and mini-program.
     */
    public static int loadQueueChannelMode() {
        return sp().getInt("queue_channel_mode", 1);
    }

    public static void saveQueueChannelMode(int mode) {
        put("queue_channel_mode", mode);
    }

    public static int loadQueueLimitChannel() {
        return sp().getInt("queue_limit_channel", 1);
    }

    public static int loadMaxDistance() {
        // Both the distance and its status default to 0 when unset.
        return sp().getInt("max_distance", 0);
    }

    public static int loadLimitDistanceStatus() {
        return sp().getInt("limit_distance_status", 0);
    }

    public static void saveMaxDistance(int distance) {
        put("max_distance", distance);
    }

    public static void saveLimitDistanceStatus(int status) {
        put("limit_distance_status", status);
    }

    public static String loadPatchNo() {
        // Empty string when no patch number was saved.
        return sp().getString("patch_no", "");
    }

    public static void savePatchNo(String patchNo) {
        put("patch_no", patchNo);
    }

    public static int loadVoiceMode() {
        // Defaults to voice mode 3, and the voice count below defaults to 1.
        return sp().getInt("voice_mode", 3);
    }

    public static int loadVoiceNum() {
        return sp().getInt("voice_num", 1);
    }

    public static void saveAutomaticPlay(boolean play) {
        put("automatic_play", play);
    }

    public static void saveAutomaticPlayCycleTime(int seconds) {
        // Stored exactly as given, with no range check; loadAutomaticPlayCycleTime falls back to
        // 30 only when the key is absent.
        put("automatic_play_cycle_time", seconds);
    }

    /**
     * 6 plays the cycle set always; any other mode only while somebody waits.
     */
    public static void saveAutomaticPlayMode(int mode) {
        put("automatic_play_mode", mode);
    }

    public static void saveContinuousNumMode(boolean mode) {
        put("continuous_num_mode", mode);
    }

    public static void saveMergeQueueMode(boolean mode) {
        put("merge_queue_mode", mode);
    }

    public static void saveQueuePriorityMode(boolean mode) {
        put("queue_priority_mode", mode);
    }

    public static void saveIsMaxCallNum(boolean limit) {
        put("is_max_call_num", limit);
    }

    public static void saveMaxCallNum(int num) {
        put("max_call_num", num);
    }

    public static void saveQueueLimitChannel(int channel) {
        put("queue_limit_channel", channel);
    }

    public static void saveVoiceMode(int mode) {
        put("voice_mode", mode);
    }

    public static void saveVoiceNum(int num) {
        put("voice_num", num);
    }
}
