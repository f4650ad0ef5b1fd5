package com.cyredex.retail.westore.base.utils;

/**
 * @description 节流辅助（XWebJSInterface 只持有它，节流窗口在调用方）
 */
public class ThrottleHelper {
}
