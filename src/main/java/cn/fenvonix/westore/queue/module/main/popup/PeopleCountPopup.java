package cn.fenvonix.westore.queue.module.main.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.fenvonix.westore.queue.module.queue.dialog.DialogViews;

import com.cyredex.retail.westore.base.app.popup.OnShowListener;

/**
 * Changes a party's size: one button per size from min to max of the record's queue. A tap
 * takes that size and closes the popup; getNum() is the size chosen (the old one when none).
 */
public class PeopleCountPopup extends PopupWindow {
    private int num;
    private OnShowListener onShowListener;

    public PeopleCountPopup(Context context, int num, int max, int min) {
        super(context);
        this.num = num;
        LinearLayout row = new LinearLayout(context);
        for (int i = min; i <= max; i++) {
            final int count = i;
            LinearLayout cell = DialogViews.column(context);
            cell.setMinimumWidth(0);
            DialogViews.row(cell, count + "人", v -> {
                this.num = count;
                dismiss();
            }).setSelected(count == num);
            row.addView(cell);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(row);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    public void show(View anchor, int x, int y) {
        showAsDropDown(anchor, x, y);
        if (onShowListener != null) {
            onShowListener.onShow();
        }
    }

    public int getNum() {
        return num;
    }
}
