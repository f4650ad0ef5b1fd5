/*
 * Draws one month-grid cell at a time for the calendar library's MonthView: a filled rounded
 * rectangle behind dates that are selected or carry a scheme, and the day number in a paint chosen
 * by the date's state. onPreviewHook computes cornerRadius and inset in pixels, and both
 * background methods read those fields, which hold zero until that hook sets them. Each method
 * except the constructor and onLoopStart first offers the call to the Robust PatchProxy redirect,
 * and returns that result instead of running its own body when it reports isSupported. For plain
 * dates, the text colour is written into the shared mCurMonthTextPaint just before each number is
 * drawn.
 */
package cn.fenvonix.westore.reservation.function.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.cyredex.retail.common.resource.ColorRes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SimpleMonthView extends MonthView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra pixels taken off every side of the background rectangle; onPreviewHook sets it from 0
     * dp, which rounds to 0.
     */
    private int inset;
    private float cornerRadius;

    public SimpleMonthView(Context context) {
        super(context);
    }

    private static int dpToPx(Context context, float dp) {
        // Redirect check: when a registered replacement reports isSupported, its boxed Integer is
        // returned and the conversion below is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 3831, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 4 dp at density
        // 2.625 gives 10.5 + 0.5 = 11, so the result is 11 px.
        return (int) (dp * density + 0.5f);
    }

    /*
     * 本方法是用来设置有事件的背景的
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        if (PatchProxy.proxy(new Object[]{canvas, calendar, new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 3829, new Class[]{Canvas.class, Calendar.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // Keeps a sixth of the cell width on the left and right and a seventh of the height at top
        // and bottom, then shrinks by inset. For a 120 x 140 cell at x=0, y=0 with inset 0, it
        // spans 20..100 across and 20..120 down. Integer division drops remainders, so odd sizes
        // give slightly uneven margins.
        RectF rectF=new RectF(x + mItemWidth / 6 + inset, y + mItemHeight / 7 + inset,
                x + mItemWidth - mItemWidth / 6 - inset, y + mItemHeight - mItemHeight / 7 - inset);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, mSelectedPaint);
    }

   /*
    本方法是用来设置选中的背景的
    */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                                     boolean hasScheme) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{canvas, calendar, new Integer(x), new Integer(y), new Byte(hasScheme ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3828, new Class[]{Canvas.class, Calendar.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        mSelectedPaint.setStyle(Paint.Style.FILL);
        // Same rectangle as onDrawScheme, so a selected date's background covers exactly the area
        // that a scheme background would.
        RectF rectF=new RectF(x + mItemWidth / 6 + inset, y + mItemHeight / 7 + inset,
                x + mItemWidth - mItemWidth / 6 - inset, y + mItemHeight - mItemHeight / 7 - inset);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, mSelectedPaint);
        // Unlike SimpleWeekView, this hook reports true back to the base view.
        return true;
    }

    /*
     * 这个方法是用来画每月日期数字这些东西的
     */
    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                              boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{canvas, calendar, new Integer(x), new Integer(y), new Byte(hasScheme ? (byte) 1 : (byte) 0), new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3830, new Class[]{Canvas.class, Calendar.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Adding the row's y to the base view's mTextBaseLine puts every row's numbers at the same
        // offset inside their cells; cx is the middle of the cell.
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        // Selected wins over scheme, and scheme wins over the plain case. In both unselected
        // branches, today uses mCurDayTextPaint and dates outside the displayed month use
        // mOtherMonthTextPaint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            /**
             * 设置过去日期 以及今天以前（即今天已经过去） 灰色显示
             * */
            java.util.Calendar current = java.util.Calendar.getInstance();
            // A new java.util.Calendar is created for every plain cell, and the date is compared
            // with the current instant at draw time.
            boolean isBeforeToday = calendar.getTimeInMillis() < current.getTimeInMillis();
            if (isBeforeToday) {
                // This overwrites the shared paint's colour on every plain cell. It only shows for
                // current-month dates other than today, because the other two paints are not
                // touched.
                mCurMonthTextPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.Colors.color_CCCCCC));
            } else {
                mCurMonthTextPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.Colors.color_323232));
            }

            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }



    /*
    * 在这里我们可以自定义属性的设置
    */
    @Override
    public void onPreviewHook() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mSchemePaint.setStyle(Paint.Style.STROKE);
        // The corner radius for both background rectangles is 4 dp converted with the context's
        // density.
        cornerRadius = dpToPx(getContext(), 4);
        inset = dpToPx(getContext(), 0);
    }



    /**
     * Empty override: nothing is prepared before the cells are drawn.
     */
    @Override
    public void onLoopStart(int x, int y) {

    }
}
