/*
 * Builds the Fresco ImageRequest for a url once and keeps the url beside it for error messages and
 * request(); FrescoLoader reads both fields directly.
 */
package cn.fenvonix.westore.seller.data.image;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * What to fetch through Fresco: an image url, decoded down to about the given size.
 */
public class FrescoFetcher {

    final String mUrl;
    final ImageRequest mRequest;

    public FrescoFetcher(String url, ResizeOptions resizeOptions) {
        mUrl = url;
        // Null resize options leave the image at its full size.
        mRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(resizeOptions)
                .build();
    }
}
