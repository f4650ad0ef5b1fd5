/*
 * Reads the address on every call, so a property set at run time applies to the next client that
 * is built.
 */
package cn.fenvonix.westore.seller.config;

import cn.fenvonix.westore.seller.UrlConfig;

/**
 * The address of the API server: the system property "westore.server.url" when set, else the
 * official host. The trailing slash is dropped, since every api path starts with one.
 */
public class ServerConfig {

    public static String getServerUrl() {
        String url = System.getProperty("westore.server.url", UrlConfig.HOST_OFFICIAL);
        // Only one slash is dropped.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
