/*
 * Returns Glide's request manager for a context, with the ImageConfig defaults applied as its
 * default request options.
 */
package com.common.image.loader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading over Glide, with the placeholders set in ImageConfig.
 */
public class ImageLoader {

    public static RequestManager with(Context context) {
        RequestOptions options = new RequestOptions();
        // A zero resource is skipped, so before initPlaceholder is called, requests get no
        // placeholder or error image.
        if (ImageConfig.placeholder != 0) {
            options = options.placeholder(ImageConfig.placeholder);
        }
        // Each option call returns new options, so the result is reassigned each time.
        if (ImageConfig.error != 0) {
            options = options.error(ImageConfig.error);
        }
        return Glide.with(context).applyDefaultRequestOptions(options);
    }
}
