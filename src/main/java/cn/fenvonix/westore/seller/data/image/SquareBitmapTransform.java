/*
 * Wraps ThumbnailUtils.extractThumbnail: a 400x300 source scaled to 100x100 keeps its central
 * 300x300 square and shrinks it to 100x100.
 */
package cn.fenvonix.westore.seller.data.image;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

/**
 * Crops the centre of a bitmap and scales it to width x height.
 */
public class SquareBitmapTransform {

    private final int mWidth;
    private final int mHeight;

    public SquareBitmapTransform(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public Bitmap transform(Bitmap source) {
        return ThumbnailUtils.extractThumbnail(source, mWidth, mHeight);
    }
}
