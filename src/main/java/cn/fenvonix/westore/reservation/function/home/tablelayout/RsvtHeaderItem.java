/*
 * A centred dark-grey text view at 12 sp, built only in code because it has just the Context
 * constructor.
 */
package cn.fenvonix.westore.reservation.function.home.tablelayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One time label of the table's left header.
 */
public class RsvtHeaderItem extends AppCompatTextView {

    public RsvtHeaderItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(12);
        setTextColor(Color.parseColor("#323232"));
    }
}
