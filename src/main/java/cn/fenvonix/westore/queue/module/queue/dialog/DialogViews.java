/*
 * Builds the bare views that the queue dialogs share. column() makes a vertical white LinearLayout
 * at least 480 pixels wide. row() appends a centred grey text row to it, so rows appear in the
 * order row() is called.
 */
package cn.fenvonix.westore.queue.module.queue.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plain views the queue screen's dialogs and menus are built of: a white column of text rows.
 */
public final class DialogViews {

    private DialogViews() {
    }

    public static LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        // The minimum width is given in raw pixels, not density-independent units.
        column.setMinimumWidth(480);
        return column;
    }

    /**
     * Adds a row with the text; a row with a click listener is a button.
     */
    public static TextView row(LinearLayout column, CharSequence text, View.OnClickListener listener) {
        TextView row = new TextView(column.getContext());
        row.setText(text);
        row.setTextColor(0xFF323232);
        row.setGravity(Gravity.CENTER);
        row.setPadding(32, 28, 32, 28);
        // With a null listener the row gets no click handler, so title and prompt rows stay plain
        // text.
        if (listener != null) {
            row.setOnClickListener(listener);
        }
        column.addView(row);
        return row;
    }
}
