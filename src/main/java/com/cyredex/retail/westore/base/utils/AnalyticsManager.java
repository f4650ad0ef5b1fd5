/*
 * Keeps the analytics setup values in a single instance created eagerly. init keeps the
 * application context, not the one passed in, and a later init call overwrites both values.
 */
package com.cyredex.retail.westore.base.utils;

import android.content.Context;

/**
 * @description 统计入口。统计 SDK 不在本工程内，这里只保存初始化参数。
 */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private Context context;
    private String appKey;

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }
}
