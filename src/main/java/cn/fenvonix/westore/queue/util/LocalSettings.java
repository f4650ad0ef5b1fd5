/*
 * Reads and writes a few device-local values through QueueSettings' package-private helpers, so
 * these values sit in the same "queue_settings" file.
 */
package cn.fenvonix.westore.queue.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings kept on this device; they live in QueueSettings' preference file, so the speaker
 * address saved here is the one QueueSettings.loadBluetoothSpeakerAddress reads.
 */
public class LocalSettings {

    static final String BLUETOOTH_SPEAKER_ADDRESS = "bluetooth_speaker_address";

    public static void saveBluetoothSpeakerAddress(String address) {
        QueueSettings.put(BLUETOOTH_SPEAKER_ADDRESS, address);
    }

    public static Set<String> loadMqttData() {
        // Returns a copy, because the set handed back by getStringSet must not be modified. An
        // absent key yields an empty set.
        return new HashSet<>(QueueSettings.sp().getStringSet("mqtt_data", new HashSet<String>()));
    }

    public static void saveMqttData(Set<String> data) {
        // apply updates the in-memory value at once and writes to disk later, so an immediate
        // loadMqttData already sees the new set.
        QueueSettings.sp().edit().putStringSet("mqtt_data", data).apply();
    }
}
