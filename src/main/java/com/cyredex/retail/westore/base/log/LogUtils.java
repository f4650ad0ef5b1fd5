package com.cyredex.retail.westore.base.log;

import com.cyredex.retail.westore.base.config.AppConfig;

/** The framework log under the name the queue's downloads use; the work is in AppConfig. */
public class LogUtils extends AppConfig {
}
