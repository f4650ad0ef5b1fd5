package cn.fenvonix.core;

import com.cyredex.retail.westore.base.config.AppConfig;

/** The framework log under the name the Bluetooth code uses; the work is in AppConfig. */
public class LogUtil extends AppConfig {
}
