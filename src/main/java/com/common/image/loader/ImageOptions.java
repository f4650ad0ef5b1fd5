package com.common.image.loader;

/**
 * Default images shown while an image loads and when it fails.
 */
public class ImageOptions {
    private static int placeholder;
    private static int error;

    public static void initPlaceholder(int placeholderRes, int errorRes) {
        placeholder = placeholderRes;
        error = errorRes;
    }
}
