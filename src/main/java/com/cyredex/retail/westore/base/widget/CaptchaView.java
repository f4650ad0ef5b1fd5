/*
 * Image view that draws a movable puzzle piece over its picture and reports drags through a
 * SeekBar.OnSeekBarChangeListener, passing null as the seek bar. setImageBitmap derives a scale
 * from the current view width, and setCaptchaBitmap applies that scale to the piece, so the image
 * must be set first; with a view width of 0 the scale is 0. A drag maps the piece's pixel offset
 * onto 0..maxProgress over the width the piece can travel, and moveByPercent does the reverse.
 */
package com.cyredex.retail.westore.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Description: 拼图验证码
 */
public class CaptchaView extends AppCompatImageView {
    private Bitmap captchaBitmap;
    private float bitmapScale;
    private float thumbPosition;//当前滑动进度
    private float thumbOffset = 0f;
    private float maxProgress = 100f;

    private float touchDownX;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    private View.OnClickListener clickListener;

    public CaptchaView(Context context) {
        super(context);
    }

    public CaptchaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekMax(int max) {
        this.maxProgress = max;
    }

    /**
     * The piece can travel the view width minus its own width; for example, a 600 px view and a
     * 100 px piece give 500.
     */
    private float getMovableWidth() {
        if (captchaBitmap != null) {
            return getWidth() - captchaBitmap.getWidth();
        }
        return getWidth();
    }

    /**
     * Divides by the full view width, not the travel width, so at the right end the example above
     * reads 500/600, about 0.83.
     */
    public float getThumbCursor() {
        return thumbOffset / getWidth();
    }

    public void moveByPercent(float percent) {
        // In the example above, 50 of 100 puts the piece 250 px from the left edge.
        thumbOffset = percent * (getMovableWidth() / maxProgress);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (captchaBitmap != null) {
            canvas.drawBitmap(captchaBitmap, thumbOffset, 0, null);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (captchaBitmap != null) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                thumbOffset = event.getX() - touchDownX;
                // An offset of 250 over a 500 px travel with max 100 gives position 50.
                thumbPosition = thumbOffset * (maxProgress / getMovableWidth());
                Log.d("onTouchEvent: ", thumbPosition + "," + thumbOffset + "," + event.getX());
                // Only positions within 0..maxProgress redraw the piece and reach the listener.
                if (thumbPosition >= 0 && thumbPosition <= maxProgress) {
                    invalidate();
                    if (seekBarListener != null) {
                        seekBarListener.onProgressChanged(null, (int) thumbPosition, true);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                if (seekBarListener != null) {
                    seekBarListener.onStartTrackingTouch(null);
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                float dx = event.getX() - touchDownX;
                if (seekBarListener != null) {
                    // Travel of more than 2 px ends a drag. Anything smaller counts as a tap, and
                    // the click listener runs only when a seek-bar listener is also set.
                    if (Math.abs(dx) > 2) {
                        seekBarListener.onStopTrackingTouch(null);
                    } else if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                touchDownX = 0f;
                // The offset is reset without invalidate, so the piece returns to the left edge on
                // the next redraw.
                thumbOffset = 0f;
            }
            return true;
        } else {
            // Touches are consumed even before a piece is set.
            return true;
        }
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        this.clickListener = l;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.seekBarListener = onSeekBarChangeListener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // For example, a 600 px wide view showing a 300 px image gives a scale of 2.0.
        bitmapScale = (float) getWidth() / (float) bm.getWidth();
    }

    public void setCaptchaBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(bitmapScale, bitmapScale); //长和宽放大缩小的比例
        // Creates a scaled copy of the piece, so it keeps its proportion to the background image
        // as displayed.
        this.captchaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
