/*
 * Draws a vertical wheel picker on a canvas. The text of each row shrinks and fades with its
 * distance from the centre. Dragging changes scrollOffset; when it passes half a row spacing, the
 * next row becomes the centre and the offset is rebased by one spacing. In loop mode the list
 * itself rotates around a fixed selectedIndex; otherwise selectedIndex moves. On release a Timer
 * task posts every 10 ms to scrollHandler, which walks the offset back to zero and then reports
 * the centred item through OnSelectListener. Drawing waits until onMeasure has stored the view
 * size.
 */
package cn.fenvonix.westore.takeaway.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.fenvonix.westore.takeaway.TakeawayResources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 原生仿IOS滑轮选择器，支持无限循环设置
 */
public class PickerScrollView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pixels the offset moves toward zero on each 10 ms snap-back tick.
     */
    public static final float SPEED = 10;
    /**
     * Row spacing factor: rows are minTextSize * 2.2 apart, e.g. 79.2 px for a 36 px minimum, and
     * a row change triggers at half that, 39.6 px.
     */
    public static final float MARGIN_ALPHA = 2.2f;

    /**
     * Y of the previous touch event; each move adds the difference to scrollOffset.
     */
    private float lastTouchY;

    private int viewWidth;
    private int viewHeight;

    /**
     * The centre row is drawn at maxTextSize and maxAlpha; rows far from the centre fall to
     * minTextSize and minAlpha.
     */
    private float maxTextSize = getResources().getDimensionPixelSize(TakeawayResources.dimen.dp_46);
    private float minTextSize = getResources().getDimensionPixelSize(TakeawayResources.dimen.dp_36);

    private float maxAlpha = 255;
    private float minAlpha = 120;

    /**
     * Vertical displacement of the centre row in pixels, positive downward; the rebasing in
     * onTouchEvent keeps it within about half a spacing, except when dragged past an end.
     */
    private float scrollOffset = 0;

    private List<String> items;

    /**
     * One Timer serves every snap-back task for the view's lifetime.
     */
    private Timer timer;
    private ScrollTask scrollTask;
    private Paint paint;
    private int textColor = 0x333333;

    /**
     * Index in items of the row drawn at the centre.
     */
    private int selectedIndex;

    public static final String TAG = "PickerScrollView:";

    /**
     * Stays false until onMeasure stores the size, so onDraw draws nothing before that.
     */
    private boolean measured = false;
    /**
     * When false, dispatchTouchEvent returns false and the wheel ignores touches.
     */
    private boolean canScroll = true;

    private OnSelectListener onSelectListener;

    // 默认是循环的
    private boolean isLoop = true;

    public PickerScrollView(Context context) {
        super(context);
        init();
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    /**
     * 移动最后一个到顶部（仅在循环时）
     */
    private void moveLastToFront() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isLoop && !items.isEmpty()) {
            String last = getItem(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    /**
     * 移动第一个到末尾（仅在循环时）
     */
    private void moveFirstToEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isLoop && !items.isEmpty()) {
            String first = getItem(0);
            items.remove(0);
            items.add(first);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        timer = new Timer();
        items = new ArrayList<String>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }


    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * 选中回调
     */
    public void performSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (onSelectListener != null)
            onSelectListener.onSelect(getItem(selectedIndex));
    }

    /**
     * Keeps the caller's list object itself, so loop rotations reorder that same list. It centres
     * the middle index, e.g. 5 items select index 2, 4 items select index 2.
     */
    public void setData(List<String> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 6876, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        items = datas;
        selectedIndex = items.size() / 2;
        invalidate();
    }

    /**
     * 通过下标设置默认选项
     *
     * @param selected 选中下标
     */
    public void setSelected(int selected) {
        if (PatchProxy.proxy(new Object[]{new Integer(selected)}, this, changeQuickRedirect, false, 6877, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        selectedIndex = selected;
        if (isLoop) {
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    moveFirstToEnd();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    moveLastToFront();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * 通过内容设置外观
     *
     * @param item string
     */
    public void setSelected(String item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 6878, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < items.size(); i++)
            if (getItem(i).equals(item)) {
                setSelected(i);
                break;
            }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6881, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        measured = true;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6882, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (measured) {
            drawWheel(canvas);
        }
    }

    private void drawWheel(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6884, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Scale depends on distance from the centre over a quarter of the view height, so a
        // dragged centre row shrinks as it moves away.
        float r = computeScale(viewHeight / 4f, scrollOffset);
        paint.setTextSize((maxTextSize - minTextSize) * r + minTextSize);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * r + minAlpha));


        double x = viewWidth / 2.0d;
        double y = viewHeight / 2.0d + scrollOffset;

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Shifts the baseline by half of (bottom + top) so the glyphs are vertically centred on y
        // rather than sitting on it.
        double txtY = (float) y - ((double) fontMetricsInt.bottom / 2d + (double) fontMetricsInt.top / 2d);

        canvas.drawText(getItem(selectedIndex), (float) x, (float) txtY, paint);

        // Draws every row above and below, not only the visible ones; rows at least a quarter
        // height away get minimum size and alpha.
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItemAt(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItemAt(canvas, i, +1);
        }
    }

    /**
     * Draws the row that sits position steps from the centre, above for -1 and below for +1.
     * Example: spacing 79.2 and scrollOffset 10, row above at position 1: offset = 79.2 - 10 =
     * 69.2, so it is drawn at h/2 - 69.2, i.e. it moved down 10 with the drag.
     */
    private void drawItemAt(Canvas canvas, int position, int positiveOVerNegative) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(position), new Integer(positiveOVerNegative)}, this, changeQuickRedirect, false, 6885, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float offset = minTextSize * MARGIN_ALPHA * position + (positiveOVerNegative * 1f * scrollOffset);
        float r = computeScale(viewHeight / 4f, offset);
        paint.setTextSize((maxTextSize - minTextSize) * r + minTextSize);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * r + minAlpha));

        double y = viewHeight / 2.0d + positiveOVerNegative * offset;
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        double txtY = (float) y - ((double) fontMetricsInt.bottom / 2d + (double) fontMetricsInt.top / 2d);
        String item = getItem(selectedIndex + positiveOVerNegative * position);
        double x = viewWidth / 2.0d;
        canvas.drawText(item, (float) x, (float) txtY, paint);
    }

    /**
     * Returns 1 - (distance/max)^2, floored at 0. With height 400, max is 100: a distance of 50
     * gives 0.75, so alpha = 120 + 0.75 * 135 = 221 after truncation, and a distance of 100 or
     * more gives 0.
     */
    private float computeScale(float max, float distance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(max), new Float(distance)}, this, changeQuickRedirect, false, 6886, new Class[]{Float.TYPE, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        float r = (float) (1 - Math.pow(distance / max, 2));
        return r < 0 ? 0 : r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6887, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Every event is consumed so the whole gesture stays with the wheel.
        switch (event.getActionMasked()) {
            // Action down
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                this.scrollOffset += event.getY() - lastTouchY;
                // Dragged down past half a spacing: the row above takes the centre, by a list
                // rotation in loop mode or a smaller index otherwise. moveLastToFront does nothing
                // when not looping. Subtracting one spacing keeps the picture continuous, e.g. 45
                // becomes 45 - 79.2 = -34.2.
                if (this.scrollOffset > minTextSize * MARGIN_ALPHA / 2) {
                    // At the first item without looping, the offset keeps growing with no row
                    // change; release then snaps it back.
                    if (!isLoop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!isLoop) {
                        selectedIndex--;
                    }
                    moveLastToFront();
                    scrollOffset -= minTextSize * MARGIN_ALPHA;
                } else if (this.scrollOffset < -minTextSize * MARGIN_ALPHA / 2) {
                    // At the last index no row change happens, and the offset keeps growing until
                    // release.
                    if (selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!isLoop) {
                        selectedIndex++;
                    }
                    moveFirstToEnd();
                    scrollOffset += minTextSize * MARGIN_ALPHA;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                handleActionUp(event);
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6891, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With scrolling disabled the event is not passed on, so onTouchEvent never runs.
        boolean s = canScroll && super.dispatchTouchEvent(event);
        return s;
    }

    /**
     * Cancels any running snap-back so the finger takes over, and resets lastTouchY so the first
     * move delta starts at the touch point.
     */
    private void handleActionDown(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6888, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void handleActionUp(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6889, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing to animate, so no task starts and no selection is reported.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        scrollTask = new ScrollTask(scrollHandler);
        // The first tick runs immediately, then every 10 ms until the handler cancels the task.
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * Returns an empty string for a null or empty list or an index past the end.
     */
    private String getItem(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 6890, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (items == null || items.size() == 0 || index >= items.size()) {
            return "";
        }
        return items.get(index);
    }

    /**
     * Created without a Looper, so it runs on the thread that built the view; timer ticks
     * therefore change scrollOffset and redraw on that thread. Each tick moves the offset SPEED
     * pixels toward zero, e.g. 35 → 25 → 15 → 5, then snaps to 0 and selects.
     */
    Handler scrollHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6892, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (Math.abs(scrollOffset) < SPEED) {
                scrollOffset = 0;
                // The null check makes performSelect fire once, even if a message already queued
                // arrives after the task was cancelled.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    performSelect();
                }
            } else
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * SPEED;
            invalidate();
        }

    };


    /**
     * Runs on the Timer thread and only posts a message, so all view state is changed by
     * scrollHandler.
     */
    public class ScrollTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6893, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * Receives the text of the centred item once a snap-back finishes.
     */
    public interface OnSelectListener {
        void onSelect(String item);
    }
}
