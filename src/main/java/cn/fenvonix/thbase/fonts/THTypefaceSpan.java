/*
 * Text span that replaces the paint's typeface for the spanned text. It applies the change both
 * when measuring and when drawing, so the measured widths match what is drawn.
 */
package cn.fenvonix.thbase.fonts;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 把文字设为指定字体的 span
 */
public class THTypefaceSpan extends MetricAffectingSpan {
    private final Typeface mTypeface;

    public THTypefaceSpan(Typeface typeface) {
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(mTypeface);
        // Adds subpixel text positioning while keeping every flag already on the paint.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
