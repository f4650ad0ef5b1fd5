/*
 * Renders a laid-out view into a new ARGB_8888 bitmap on white, scaling the canvas so the drawing
 * fills the scaled size.
 */
package cn.fenvonix.westore.queue.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Draws views into bitmaps.
 */
public class BitmapUtil {

    /**
     * The view as laid out, drawn on white and scaled by scale (0.5 gives half the width and
     * height).
     */
    public static Bitmap createBitmap(View view, float scale) {
        // Each side is rounded and kept at least 1, since createBitmap rejects a zero size.
        // Example: scale 0.5 on a 301 px width gives 151 (150.5 rounded).
        int width = Math.max(1, Math.round(view.getWidth() * scale));
        int height = Math.max(1, Math.round(view.getHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }
}
