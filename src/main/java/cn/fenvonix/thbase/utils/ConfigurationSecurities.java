package cn.fenvonix.thbase.utils;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

/**
 * Utility class to help modifying standard {@link WifiConfiguration} class to
 * take a selected security mode into consideration
 */
public abstract class ConfigurationSecurities {
    /**
     * Always returns the V8 implementation; callers should depend only on this abstract type.
     */
    public static ConfigurationSecurities newInstance() {
        return new ConfigurationSecuritiesV8();
    }

    /**
     * Extract WifiConfiguration Security from Wifi Manager.
     *
     * @param config {@link WifiConfiguration} object to read security from.
     */
    public abstract String getWifiConfigurationSecurity(WifiConfiguration config);

    /**
     * Extract ScanResult Security from Wifi Manager.
     *
     * @param scanResult {@link ScanResult} object to read security from.
     */
    public abstract String getScanResultSecurity(ScanResult scanResult);

    /**
     * Return human readable security for displaying
     *
     * @param scanResult {@link ScanResult} object to read security from.
     */
    public abstract String getDisplaySecirityString(ScanResult scanResult);

    /**
     * Modifies a selected WifiConfiguration to match the mode provided
     *
     * @param config Existing wifi configuration to be updated
     * @param security String representing the security type
     * @param password String representing an user password for encrypted networks
     */
    public abstract void setupSecurity(WifiConfiguration config, String security, String password);

    /**
     * Expects a security string as produced by the getters above.
     */
    public abstract boolean isOpenNetwork(String security);
}
