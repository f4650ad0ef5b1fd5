/*
 * Vertical text wheel picker that draws a list of strings around a centred selected index,
 * shrinking and fading each item as it moves away from the centre. A drag accumulates
 * scrollOffset; once it passes half an item spacing, the list is rotated in loop mode or
 * selectedIndex moves otherwise. On release, a Timer-driven ScrollTask posts messages to the
 * handler, which steps the offset back to zero and then reports the centred item to the
 * OnSelectListener. In loop mode the selected item is kept near the middle of the list by rotating
 * the list itself rather than moving the index.
 */
package cn.fenvonix.westore.makecollections.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.fenvonix.westore.makecollections.R2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerScrollView extends View {
    public static final String TAG = "PickerScrollView:";
    /**
     * Serves both as the timer period in milliseconds and as the pixels the offset moves back per
     * tick.
     */
    public static final float SPEED = 10;
    /**
     * Multiplied by minTextSize, this gives the spacing between items; a minTextSize of 36 px
     * gives 79.2 px.
     */
    public static final float MARGIN_ALPHA = 2.2f;

    private List<String> items;

    private float maxTextSize = getResources().getDimensionPixelSize(R2.dimen.dp_46);
    private float minTextSize = getResources().getDimensionPixelSize(R2.dimen.dp_36);

    private float maxAlpha = 255;
    private float minAlpha = 120;

    private Paint paint;

    private float lastTouchY;
    private float scrollOffset = 0;

    /**
     * The alpha byte of this colour is zero, but drawing calls setAlpha before every item, so text
     * is still visible.
     */
    private int textColor = 0x333333;
    private int viewHeight;
    private int viewWidth;
    private int selectedIndex;
    /**
     * Drawing is skipped until onMeasure has stored real dimensions.
     */
    private boolean measured = false;
    private boolean canScroll = true;
    private boolean loop = true;

    private OnSelectListener listener;
    private Timer timer;
    private ScrollTask scrollTask;


    public PickerScrollView(Context context) {
        super(context);
        initView();
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /*
     *  when looping, moves the last item to the front
     */
    private void shiftLastToFirst() {
        if (loop && !items.isEmpty()){
            // Skipped for an empty list, since remove throws on an empty one.
            String last = getItem(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0,last);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        // When scrolling is disabled, events are not dispatched at all and false is returned.
        return canScroll && super.dispatchTouchEvent(motionevent);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawItems(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        measured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        // The actions 0, 2 and 1 are MotionEvent's down, move and up.
        switch (motionevent.getActionMasked()) {
            case 0: // '\0'
                onTouchDown(motionevent);
                break;

            case 2: // '\002'
                scrollOffset = scrollOffset + (motionevent.getY() - lastTouchY);
                // Past half a spacing, the content advances one item and the spacing is
                // subtracted, so nothing jumps on screen: with 79.2 spacing, an offset of 45
                // becomes -34.2.
                if (scrollOffset > MARGIN_ALPHA * minTextSize / 2) {
                    // Without looping the shift below does nothing, so only the index moves; at
                    // the first item the method returns early.
                    if (!loop) {
                        if (selectedIndex == 0) {
                            lastTouchY = motionevent.getY();
                            invalidate();
                            return true;
                        } else {
                            selectedIndex--;
                        }
                    }
                    shiftLastToFirst();
                    scrollOffset = scrollOffset - MARGIN_ALPHA * minTextSize;
                } else if (scrollOffset < -MARGIN_ALPHA * minTextSize / 2) {
                    // This end check also runs in loop mode, so an upward drag stops whenever the
                    // centred item is last, for example a two-item list that setData centred at
                    // index 1.
                    if (selectedIndex == items.size() - 1) {
                        lastTouchY = motionevent.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) {
                        selectedIndex++;
                    }
                    shiftFirstToLast();
                    scrollOffset = scrollOffset + MARGIN_ALPHA * minTextSize;
                }
                lastTouchY = motionevent.getY();
                invalidate();
                break;

            case 1: // '\001'
                onTouchUp(motionevent);
                break;
        }
        return true;
    }

    public void performSelect() {
        if (listener != null)
            listener.onSelect(getItem(selectedIndex));
    }

    public void setCanScroll(boolean scroll) {
        canScroll = scroll;
    }


    public void setData(List<String> datas) {
        items = datas;
        // Centres on the middle item, for example index 2 of 5. The caller's list is kept by
        // reference and rotated in place in loop mode.
        selectedIndex = datas.size() / 2;
        invalidate();
    }

    public void setIsLoop(boolean isLoop){
        loop = isLoop;
    }

    /**
     * Neither size setter redraws; minTextSize also sets the item spacing.
     */
    public void setMaxTextSize(float size) {
        maxTextSize = size;
    }

    public void setMinTextSize(float size) {
        minTextSize = size;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        listener = selectListener;
    }

    public void setSelected(int i) {
        selectedIndex = i;
        if (loop) {
            // Rotates until the chosen item sits at the middle index: 7 items with 5 selected
            // gives move -2, so there are two first-to-last shifts and the index becomes 3.
            int move = items.size() / 2 - selectedIndex;
            if (move < 0) {
                for (int j = 0; j < -move; j++) {
                    shiftFirstToLast();
                    selectedIndex--;
                }
            } else if (move > 0) {
                for (int k = 0; k < move; k++) {
                    shiftLastToFirst();
                    selectedIndex++;
                }
            }
        }

        invalidate();
    }

    /*
     *  when looping, moves the first item to the end
     */
    private void shiftFirstToLast() {
        if (loop && !items.isEmpty()){
            String last = getItem(0);
            items.remove(0);
            items.add(last);
        }
    }

    private void initView() {
        timer = new Timer();
        items = new ArrayList<>();
        // Flag 1 is ANTI_ALIAS_FLAG.
        paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    private void onTouchUp(MotionEvent event) {
        // With no displacement there is nothing to settle, so no task is scheduled and the
        // listener is not called.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }

        // Cancels any earlier task so only one timer drives the settle.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        timer.schedule(scrollTask, 0, (long) SPEED);

    }

    /**
     * Selects the first equal item; with no match the selection stays as it was.
     */
    public void setSelected(String text) {
        for (int j = 0; j < items.size(); j++) {
            if (getItem(j).equals(text)) {
                setSelected(j);
                break;
            }
        }
    }

    private void drawItems(Canvas canvas) {
        float scale = computeScale(viewHeight / 4.0F, scrollOffset);

        paint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float x = (float) (viewWidth / 2.0);

        float y = (float) (viewHeight / 2.0 + scrollOffset);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();

        // Subtracting the midpoint of the font's top and bottom centres the glyphs vertically on
        // y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(getItem(selectedIndex), x, baseline, paint);

        // Every item above and below is drawn, not only visible ones; distant ones get scale 0, so
        // minimum size and alpha.
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItemAt(canvas, i, -1);
        }

        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItemAt(canvas, i, 1);
        }
    }

    private void drawItemAt(Canvas canvas, int i, int type) {
        // winTop is the item's distance from the centre: with spacing 79.2, i=1, type -1 and
        // offset 10, it is 69.2 above the centre.
        float itemOffset = (MARGIN_ALPHA * minTextSize * i);

        float winTop = itemOffset + (scrollOffset * type);

        float scale = computeScale(viewHeight / 4.0F, winTop);
        //每个item显示的文字大小不相同
        paint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + type * winTop);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(getItem(selectedIndex + type * i), x, baseline, paint);
    }

    private float computeScale(float maxOffset, float currentOffset) {
        // 1 minus the squared offset ratio, clamped at 0: at a height of 400, an offset of 50
        // gives 0.75 and 100 or more gives 0.
        float scale = (float) (1 - Math.pow(currentOffset / maxOffset, 2));
        if (scale < 0)
            scale = 0;
        return scale;
    }


    private void onTouchDown(MotionEvent event) {
        // A new touch stops a running settle without calling the listener, so the finger takes
        // over from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private String getItem(int i) {
        // Returns an empty string for a null or empty list or an index past the end.
        if (items == null || items.size() <= 0 || i >= items.size()) {
            return "";
        } else {
            return items.get(i);
        }
    }

    /**
     * Timer task that posts a message to the handler on every tick of the settle animation
     */
    public class ScrollTask extends TimerTask {

        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {

            // Runs on the Timer thread; the handler was created with the constructing thread's
            // looper, so offset changes and invalidate run there.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // An offset of 34.2 steps to 24.2, 14.2, 4.2 and then 0, where the selection fires.
            // The scrollTask check keeps messages that arrive after cancellation from reporting
            // twice.
            if (Math.abs(scrollOffset) < SPEED) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    performSelect();
                }
            } else {
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * SPEED;
            }
            invalidate();
        }
    };

    /**
     * Called with the centred item's text once a release has settled to zero offset.
     */
    public interface OnSelectListener {
        void onSelect(String text);
    }
}
