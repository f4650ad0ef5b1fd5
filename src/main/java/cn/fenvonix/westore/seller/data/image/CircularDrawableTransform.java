/*
 * Wraps a bitmap in a RoundedBitmapDrawable clipped to a circle, for use beside the text in a
 * view.
 */
package cn.fenvonix.westore.seller.data.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Makes a round drawable of a bitmap, bounded to the bitmap's size (as compound drawables need).
 */
public class CircularDrawableTransform {

    private final Resources mResources;

    public CircularDrawableTransform(Resources resources) {
        mResources = resources;
    }

    public Drawable transform(Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mResources, bitmap);
        drawable.setCircular(true);
        // Compound drawables are drawn at their bounds, so without this the drawable would have
        // zero size and not show.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return drawable;
    }
}
