/*
 * Builds a vertical layout in code with a DatePicker, which starts at the current date, and an
 * enter row below it. The enter click reads the picker's year, month and day and passes them as
 * strings to the listener without dismissing the dialog. setData and the listener must be set
 * before the view is created.
 */
package cn.fenvonix.westore.queue.widget.timepicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

/**
 * Picks one date, today at first. The enter button hands it to the listener (month and day two
 * digits); closing is left to the caller.
 */
public class DatePickerDialog extends DialogFragment {
    /**
     * Optional; when null, the fragment's own context builds the views.
     */
    private Activity activity;
    private OnDateSelectedListener listener;

    public interface OnDateSelectedListener {
        void TimeOk(String year, String month, String day);
    }

    public void setData(Activity activity) {
        this.activity = activity;
    }

    public void setTimeOkListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(activity != null ? activity : requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        DatePicker picker = new DatePicker(root.getContext());
        TextView enter = new TextView(root.getContext());
        enter.setText("确定");
        enter.setPadding(0, 24, 0, 24);
        enter.setGravity(android.view.Gravity.CENTER);
        enter.setOnClickListener(v -> {
            if (listener != null) {
                // getMonth is zero-based, so 1 is added before padding. Example: picker month 0
                // and day 7 give "01" and "07"; the year is not padded.
                listener.TimeOk(String.valueOf(picker.getYear()), String.format(Locale.US, "%02d", picker.getMonth() + 1),
                        String.format(Locale.US, "%02d", picker.getDayOfMonth()));
            }
        });
        // The picker is added first, so the enter row sits below it.
        root.addView(picker);
        root.addView(enter);
        return root;
    }
}
