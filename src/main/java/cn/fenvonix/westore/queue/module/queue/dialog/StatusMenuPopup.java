/*
 * Popup menu of four DialogViews rows, whose third and fourth labels carry the printer and speaker
 * connection states given to the constructor. Every row closes the popup and passes its index, 0
 * to 3 in array order, to the listener set through setOnItemClickListener. show() places the menu
 * below an anchor view at the given x and y offsets.
 */
package cn.fenvonix.westore.queue.module.queue.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The home screen's "more" menu: 0 statistics, 1 settings, 2 the printer, 3 the speaker (each
 * with its connection state). A tap closes the menu and tells the listener the row's index.
 */
public class StatusMenuPopup extends PopupWindow {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    public StatusMenuPopup(Context context, boolean printAvailable, boolean speakerAvailable) {
        super(context);
        LinearLayout column = DialogViews.column(context);
        String[] items = {"统计", "设置", "打印机(" + (printAvailable ? "已连接" : "未连接") + ")",
                "音响(" + (speakerAvailable ? "已连接" : "未连接") + ")"};
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so that each lambda keeps its own row index instead of
            // sharing the loop counter.
            final int index = i;
            DialogViews.row(column, items[i], v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(v, index);
                }
            });
        }
        setContentView(column);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A fully transparent ColorDrawable, so only the white column shows around the rows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor, int x, int y) {
        showAsDropDown(anchor, x, y);
    }
}
