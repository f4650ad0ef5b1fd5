/*
 * Loads a picture file at a bounded size, first with a cheap subsampled decode and then with an
 * exact scale.
 */
package cn.fenvonix.westore.seller.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * Decodes the picture at path scaled down so that its longer side is at most maxSide pixels;
     * null when the file is no picture.
     */
    public static Bitmap compressBitmap(String path, float maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only pass reads the size without loading pixels; an unreadable file leaves the
        // size at -1.
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the halved side stays at least maxSide. Example: 4000 px
        // with maxSide 1200 stops at 2, which decodes about 2000 px.
        while (longer / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The exact scale then brings 2000 px down to 1200. A decode already within maxSide is
        // returned as it is.
        float scale = maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
