/*
 * Builds a vertical layout in code: a start and an end 24-hour TimePicker, then an enter row. The
 * pickers are seeded from the strings given by startTime and endTime. The enter click formats both
 * pickers as zero-padded HH:mm and hands them to the listener without dismissing the dialog.
 * setData, startTime and endTime must be called before the view is created, since onCreateView
 * reads them once.
 */
package cn.fenvonix.westore.queue.widget.timepicker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

/**
 * Picks a time span: a start and an end time ("HH:mm", 24 hours), starting at the times given
 * (00:00 when none). The enter button hands both to the listener; closing is left to the caller.
 */
public class ChooseTimeDialog extends DialogFragment {
    /**
     * Optional context for building the views; when it is null, the fragment's own context is
     * used.
     */
    private Context context;
    private String startTime;
    private String endTime;
    private TimeOkListener listener;

    public interface TimeOkListener {
        /**
         * Both arguments arrive already formatted as two-digit HH:mm.
         */
        void TimeOk(String startTime, String endTime);
    }

    public void setData(Context context) {
        this.context = context;
    }

    public void startTime(String startTime) {
        this.startTime = startTime;
    }

    public void endTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTimeOkListener(TimeOkListener listener) {
        this.listener = listener;
    }

    /**
     * True only while the Dialog object exists and its window is showing.
     */
    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(context != null ? context : requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The start picker is added first, so it sits above the end picker.
        TimePicker start = picker(root, startTime);
        TimePicker end = picker(root, endTime);
        TextView enter = new TextView(root.getContext());
        enter.setText("确定");
        enter.setPadding(0, 24, 0, 24);
        enter.setGravity(Gravity.CENTER);
        enter.setOnClickListener(v -> {
            if (listener != null) {
                listener.TimeOk(format(start), format(end));
            }
        });
        root.addView(enter);
        return root;
    }

    private static TimePicker picker(LinearLayout root, String time) {
        TimePicker picker = new TimePicker(root.getContext());
        picker.setIs24HourView(true);
        // Only a non-empty text that contains a colon is parsed; anything else starts the picker
        // at 00:00.
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            // Example: " 9:05" splits into " 9" and "05", which trim and parse to hour 9 and
            // minute 5.
            String[] parts = time.split(":");
            picker.setHour(Integer.parseInt(parts[0].trim()));
            picker.setMinute(Integer.parseInt(parts[1].trim()));
        } else {
            picker.setHour(0);
            picker.setMinute(0);
        }
        root.addView(picker);
        return picker;
    }

    private static String format(TimePicker picker) {
        // Locale.US keeps the digits ASCII. Example: hour 7, minute 3 gives "07:03".
        return String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
    }
}
