/*
 * Paints a scanning overlay over the camera preview. It draws a dimmed mask around CameraManager's
 * framing rectangle, green corner marks, a moving scan line, a hint text and recently reported
 * candidate points. While no result bitmap is set, onDraw requests another redraw of the frame
 * area after 10 ms, which drives the animation. Points from addPossibleResultPoint appear on the
 * next draw and shrink to faint dots for one more draw. drawResultBitmap freezes the view on a
 * result image, and drawViewfinder resumes scanning.
 */
package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import lib.pos.sdk.api.scanner.inner.zxing.camera.CameraManager;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 *
 */
@SuppressLint("FloatMath")
public final class ViewfinderView extends View {

    /**
     * Static, so every constructor overwrites it for all instances; it converts dp to pixels for
     * corner length, text size and text offset.
     */
    private static float density;

    private static final long ANIMATION_DELAY = 10L;
    /**
     * Raw pixels, not scaled by density: corner bar thickness, scan line side inset, and line
     * movement per draw.
     */
    private static final int CORNER_THICKNESS = 5, LINE_WIDTH = 5, SCAN_STEP = 5;
    private static final int LAST_POINT_RADIUS = 3;
    private static final int TEXT_SIZE = 16;
    private static final int TEXT_BASELINE_OFFSET = 30;
    private static final String TAG = "log";
    private static final int MAX_ALPHA = 0xFF;
    /**
     * 20 dp; for example, a density of 2.0 gives 40 px.
     */
    private int cornerLength;
    private Paint paint;
    private final int maskColor; // 非扫描区域颜色
    private final int resultColor; //结果色块颜色
    private final int pointColor; // 碰撞点颜色
    private int frameBottom;
    /**
     * Starts at frame.top on the first draw that finds a frame, then moves SCAN_STEP pixels per
     * draw.
     */
    private int scanLineY;
    /**
     * onDraw swaps in a fresh set instead of clearing this one, so points added mid-draw are kept
     * for the next draw.
     */
    private Collection possiblePoints; // 碰撞点集合
    /**
     * Null after a draw with no new points, so each point is shown small for exactly one extra
     * draw.
     */
    private Collection lastPossiblePoints;// 上一个碰撞点集合
    private Bitmap resultBitmap; // 最终扫描结果
    /**
     * Set by the first draw with a frame; later changes to the frame do not reset the scan line
     * start.
     */
    boolean initialized = false;

    /**
     * Both constructors set identical state, so a change to one must be copied to the other.
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        cornerLength = (int) (density * 20);

        paint = new Paint();
        maskColor = Color.parseColor("#60000000");
        resultColor = Color.parseColor("#b0000000");
        pointColor = Color.parseColor("#c0ffff00");
        possiblePoints = new HashSet<ResultPoint>(5);
    }

    public ViewfinderView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        cornerLength = (int) (density * 20);

        paint = new Paint();
        maskColor = Color.parseColor("#60000000");
        resultColor = Color.parseColor("#b0000000");
        pointColor = Color.parseColor("#c0ffff00");
        possiblePoints = new HashSet<ResultPoint>(5);
    }

    /**
     * A HashSet keeps one copy of points that are equal by equals.
     */
    public void addPossibleResultPoint(ResultPoint resultPoint) {
        possiblePoints.add(resultPoint);
    }

    /**
     * The next draw shows the bitmap under the darker result mask and schedules no further
     * animation redraws.
     */
    public void drawResultBitmap(Bitmap resultBitmap) {
        this.resultBitmap = new WeakReference<Bitmap>(resultBitmap).get();

        invalidate();
    }

    /**
     * Clearing the result makes the next draw restart the corners, scan line and self-repeating
     * redraws.
     */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no framing rect nothing is drawn, not even the mask, and no redraw is scheduled.
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) // 未初始化好
            return;

        if (!initialized) {
            initialized = true;
            scanLineY = frame.top;
            frameBottom = frame.bottom;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four bands cover the area above, left of, right of and below the frame; the +1 offsets
        // leave the frame's right column and bottom row unmasked.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Opaque alpha stops the mask color's transparency from fading the bitmap.
            paint.setAlpha(MAX_ALPHA);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // Each corner gets one horizontal and one vertical bar, cornerLength by
            // CORNER_THICKNESS, drawn inside the frame.
            paint.setColor(0xff00ff00);
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + CORNER_THICKNESS, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + CORNER_THICKNESS, frame.top + cornerLength, paint);
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + CORNER_THICKNESS, paint);
            canvas.drawRect(frame.right - CORNER_THICKNESS, frame.top, frame.right, frame.top + cornerLength, paint);
            canvas.drawRect(frame.left, frame.bottom - CORNER_THICKNESS, frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + CORNER_THICKNESS, frame.bottom, paint);
            canvas.drawRect(frame.right - cornerLength, frame.bottom - CORNER_THICKNESS, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - CORNER_THICKNESS, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

            // Advance, then wrap: with top 100 and bottom 400 the line goes 105, 110 … 395, then
            // 400 resets it to 100, so it never sits on the bottom edge.
            scanLineY += SCAN_STEP;
            if (scanLineY >= frame.bottom) {
                scanLineY = frame.top;
            }
            canvas.drawRect(frame.left + LINE_WIDTH, scanLineY - 1, frame.right - LINE_WIDTH, scanLineY + 1, paint);

            paint.setColor(0xffffffff);
            paint.setTextSize(TEXT_SIZE * density);
            paint.setAlpha(0x40);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            String text = "将二维码放入框内, 即可自动扫描";
            Rect bound = new Rect();
            // 16 is the text's length in chars; editing the text requires updating this count,
            // which also drives horizontal centering.
            paint.getTextBounds(text, 0, 16, bound);
            canvas.drawText(text, (width - bound.width()) / 2, frame.bottom + (density * TEXT_BASELINE_OFFSET), paint);

            // Both sets are snapshotted first, so new points go to a fresh set while the previous
            // set is still drawn faded.
            Collection currentPossible = possiblePoints;
            Collection currentLast = lastPossiblePoints;
            if (!currentPossible.isEmpty()) {
                possiblePoints = new HashSet(5);
                lastPossiblePoints = currentPossible;
                paint.setAlpha(MAX_ALPHA);
                paint.setColor(pointColor);
                for (Iterator iterator = currentPossible.iterator(); iterator.hasNext(); ) {
                    ResultPoint resultPoint = (ResultPoint) iterator.next();
                    canvas.drawCircle(frame.left + resultPoint.getX(), frame.top + resultPoint.getY(), 6.0F, paint);
                }
            } else {
                lastPossiblePoints = null;
            }
            // Points from the previous draw are drawn at half alpha with radius 3.
            if (currentLast != null) {
                paint.setAlpha(MAX_ALPHA / 2);
                paint.setColor(pointColor);
                for (Iterator iterator = currentLast.iterator(); iterator.hasNext(); ) {
                    ResultPoint resultPoint = (ResultPoint) iterator.next();
                    canvas.drawCircle(frame.left + resultPoint.getX(), frame.top + resultPoint.getY(), LAST_POINT_RADIUS, paint);
                }
            }

            // Only the frame area is invalidated again after 10 ms, which repeats the animation
            // until a result bitmap is set.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
