/*
 * Holds package-visible default image resources that ImageLoader applies; zero, the start value,
 * means none is set.
 */
package com.common.image.loader;

/**
 * Default placeholder and error images for every request made through ImageLoader.
 */
public class ImageConfig {
    static int placeholder;
    static int error;

    public static void initPlaceholder(int placeholderRes, int errorRes) {
        placeholder = placeholderRes;
        error = errorRes;
    }
}
