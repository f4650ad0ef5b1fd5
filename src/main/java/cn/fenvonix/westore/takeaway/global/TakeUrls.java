/*
 * Builds every takeaway page address the same way from one host: /takeaway/, then pad or mobile by
 * orientation, then the page name. The host is read on each call, so a property changed at run
 * time applies to the next address.
 */
package cn.fenvonix.westore.takeaway.global;

import cn.fenvonix.westore.seller.UrlConfig;

/**
 * Addresses of the takeaway H5 pages, in their tablet (landscape) or phone version. The H5 host is
 * the system property "westore.server.url" (the server the start and the tests point at), else the
 * official H5 host.
 */
public class TakeUrls {

    private static String page(String name, boolean isHorizontalScreen) {
        String host = System.getProperty("westore.server.url", UrlConfig.APP_H5_URL);
        // Only one trailing slash is removed, so a host ending in "/" does not produce a double
        // slash before takeaway.
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        // For example, page("order", true) gives host + "/takeaway/pad/order", and false gives
        // host + "/takeaway/mobile/order".
        return host + "/takeaway/" + (isHorizontalScreen ? "pad" : "mobile") + "/" + name;
    }

    public static String getScheduleUrl(boolean isHorizontalScreen) {
        return page("workbench", isHorizontalScreen);
    }

    public static String getOrderUrl(boolean isHorizontalScreen) {
        return page("order", isHorizontalScreen);
    }

    public static String getMarketingListUrl(boolean isHorizontalScreen) {
        return page("marketing", isHorizontalScreen);
    }

    public static String getDecorateUrl(boolean isHorizontalScreen) {
        return page("decorate", isHorizontalScreen);
    }

    public static String getDataUrl(boolean isHorizontalScreen) {
        return page("data", isHorizontalScreen);
    }

    public static String getShoppeSettingsUrl(boolean isHorizontalScreen) {
        return page("shoppe-settings", isHorizontalScreen);
    }

    public static String getCreatePromoUrl(boolean isHorizontalScreen) {
        return page("promo/create", isHorizontalScreen);
    }

    public static String getPromoDetailUrl(boolean isHorizontalScreen, int promoId) {
        // The id goes in as a query: promoId 12 ends the address with "promo/detail?promoId=12".
        return page("promo/detail", isHorizontalScreen) + "?promoId=" + promoId;
    }

    public static String getCateManageUrl(boolean isHorizontalScreen) {
        return page("category", isHorizontalScreen);
    }

    public static String getBatchUrl(boolean isHorizontalScreen) {
        return page("goods/batch", isHorizontalScreen);
    }
}
