/*
 * A focusable popup with two rows. The first row starts the automatic voice cycle and the second
 * stops it, both through the shared VoiceBroadcast2Util instance. After its action, each row
 * dismisses the popup.
 */
package cn.fenvonix.westore.queue.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.fenvonix.westore.queue.module.queue.dialog.DialogViews;
import cn.fenvonix.westore.queue.util.VoiceBroadcast2Util;

/**
 * The play menu of the title bars: start or stop the automatic cycle of configured voice clips.
 */
public class PlayMenuPopup extends PopupWindow {

    public PlayMenuPopup(Context context) {
        super(context);
        LinearLayout column = DialogViews.column(context);
        DialogViews.row(column, "开始自动播放", v -> {
            // The utility is fetched with the application context rather than the context given to
            // the constructor.
            VoiceBroadcast2Util.getInstance(context.getApplicationContext()).voicePlayAutomaticCycle(false);
            dismiss();
        });
        DialogViews.row(column, "停止自动播放", v -> {
            VoiceBroadcast2Util.getInstance(context.getApplicationContext()).stopAutomaticCycle();
            dismiss();
        });
        setContentView(column);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets a touch outside the popup or a back press dismiss it.
        setFocusable(true);
        // A transparent drawable (colour 0) is set because PopupWindow needs a background for
        // outside touches to dismiss it on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
