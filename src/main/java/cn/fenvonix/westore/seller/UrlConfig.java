/*
 * Fixed base addresses the app uses for its API, media assets and H5 pages.
 */
package cn.fenvonix.westore.seller;

/**
 * url配置
 */

public interface UrlConfig {

    String TH_HOST = "https://api.shop.example";

    String HOST_OFFICIAL = "https://sh-api.shop.example/";

    String MEDIA_HOST_OFFICIAL = "https://assets-ul.shop.example";

    String APP_H5_URL = "https://static-h5.shop.example";
}
