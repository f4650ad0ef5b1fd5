/*
 * Holds the MQTT broker URL, read once at class load from the system property, with a built-in
 * address as the fallback.
 */
package cn.fenvonix.westore.reservation;

/**
 * Configuration of the reservation module: the MQTT broker that pushes board and message changes,
 * the system property "westore.mqtt.url" when set.
 */
public class AppConfig {
    public static final String APP_MQTT_URL = System.getProperty("westore.mqtt.url", "tcp://mqtt.shop.example:1883");
}
