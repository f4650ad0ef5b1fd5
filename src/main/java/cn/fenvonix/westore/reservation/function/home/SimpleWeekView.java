/*
 * Draws the cells of a single-week calendar row for the library's WeekView, in parallel with
 * SimpleMonthView: a filled rounded rectangle behind selected or scheme dates, and the day number
 * in a paint picked by the date's state. onPreviewHook sets cornerRadius and inset, which the two
 * background methods read. A week view has one row, so the methods get only an x offset and
 * measure vertically from the view's top. Each method except the constructor first offers the call
 * to the Robust PatchProxy redirect and returns early when it reports isSupported.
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
import com.haibin.calendarview.WeekView;
import com.cyredex.retail.common.resource.ColorRes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SimpleWeekView extends WeekView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int inset;
    private float cornerRadius;

    public SimpleWeekView(Context context) {
        super(context);
    }

    private static int dpToPx(Context context, float dp) {
        // When the redirect reports isSupported, its boxed Integer replaces the computed pixel
        // value.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 3836, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 4 dp at density 3 gives 12 + 0.5 = 12.5, which
        // truncates to 12 px.
        return (int) (dp * density + 0.5f);
    }

    /*
     * 画有事件的日期背景
     **/
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        if (PatchProxy.proxy(new Object[]{canvas, calendar, new Integer(x)}, this, changeQuickRedirect, false, 3834, new Class[]{Canvas.class, Calendar.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // Vertical margins are a sixth of mItemHeight measured from 0, since there is no row
        // offset; for a 120-pixel-high cell with inset 0, the rectangle spans 20..100 down.
        // Horizontal margins are also a sixth, so x=240 with width 90 gives 255..315.
        RectF rectF=new RectF(x + mItemWidth / 6 + inset, mItemHeight / 6+inset,
                x + mItemWidth - mItemWidth / 6 - inset, mItemHeight - mItemHeight / 6 - inset);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, mSelectedPaint);
    }

    /*
    *  画选中的日期背景
    */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{canvas, calendar, new Integer(x), new Byte(hasScheme ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3833, new Class[]{Canvas.class, Calendar.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        mSelectedPaint.setStyle(Paint.Style.FILL);
        RectF rectF=new RectF(x + mItemWidth / 6 + inset, mItemHeight / 6+inset,
                x + mItemWidth - mItemWidth / 6 - inset, mItemHeight - mItemHeight / 6 - inset);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, mSelectedPaint);
        // Reports false to the base WeekView, where SimpleMonthView returns true from the same
        // hook.
        return false;
    }

    /*
    为每天画日期数字 默认的日期数字显示颜色
    */
    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                              boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{canvas, calendar, new Integer(x), new Byte(hasScheme ? (byte) 1 : (byte) 0), new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3835, new Class[]{Canvas.class, Calendar.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // There is no y offset here: mTextBaseLine alone places the number, because every cell
        // shares one row.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // Both non-today branches pick mSchemeTextPaint, so scheme dates outside the current
            // month look the same as those inside it.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint :
                            mSchemeTextPaint);
        } else {
            java.util.Calendar current = java.util.Calendar.getInstance();
            // The date is compared with the current instant on every draw, using a fresh
            // java.util.Calendar each time.
            boolean isBeforeToday = calendar.getTimeInMillis() < current.getTimeInMillis();
            if (isBeforeToday) {
                // The colour goes into the shared mCurMonthTextPaint before each plain date is
                // drawn. Today still uses mCurDayTextPaint, so this colour applies to every other
                // plain date, including those from another month.
                mCurMonthTextPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.Colors.color_CCCCCC));
            } else {
                mCurMonthTextPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.Colors.color_323232));
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth()
                    ? mCurMonthTextPaint : mCurMonthTextPaint);
        }
    }

    /*
     * 设置画笔样式以及圆角大小
     * */
    @Override
    public void onPreviewHook() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // cornerRadius becomes 4 dp in pixels; inset converts 0 dp, which comes out as 0.
        mSchemePaint.setStyle(Paint.Style.STROKE);
        cornerRadius = dpToPx(getContext(), 4);
        inset = dpToPx(getContext(), 0);
    }

}
