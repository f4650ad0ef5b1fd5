/*
 * Turns price text into display text. One method normalises the number through BigDecimal, and the
 * other shrinks everything from the first decimal point onward with a span.
 */
package com.cyredex.retail.westore.base.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;

/**
 * @description 价格文本
 */
public class PriceTool {

    /**
     * Drops the zeros after the decimal point: "12.50" gives "12.5", "12.00" gives "12". A null
     * price gives "", text that is not a number is returned as it is.
     */
    public static String trailingZeros(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            // trim lets surrounding spaces through. toPlainString avoids scientific notation:
            // stripTrailingZeros on 100 gives 1E+2, which plain formatting shows as 100.
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * The decimal part (from the point on) is shown smaller than the integer part.
     */
    public static CharSequence changPricesize(String price) {
        SpannableString text = new SpannableString(price == null ? "" : price);
        int point = text.toString().indexOf('.');
        if (point >= 0) {
            // The span runs to the end of the text, so for 12.50 the 12 stays full size and .50 is
            // drawn at 80%.
            text.setSpan(new RelativeSizeSpan(0.8f), point, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
