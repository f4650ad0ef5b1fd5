package com.cyredex.retail.westore.base.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cyredex.retail.westore.base.R;

import java.util.Locale;

/**
 * Picks a date range: a start and an end date, both today at first. The enter button hands the
 * two dates to the TimeOkListener (month and day two digits); closing is left to the caller.
 * The cancel button closes the dialog.
 */
public class ChooseDateDialog extends DialogFragment {
    private Activity mActivity;
    private TimeOkListener mTimeOkListener;

    public interface TimeOkListener {
        void TimeOk(String startYear, String startMonth, String startDay, String endYear, String endMonth, String endDay);
    }

    /**
     * The activity whose theme the pickers are drawn with; a dialog the fragment manager rebuilds
     * (after a rotation) has none set and takes its host activity.
     */
    public void setData(Activity activity) {
        mActivity = activity;
    }

    public void setTimeOkListener(TimeOkListener listener) {
        mTimeOkListener = listener;
    }

    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity != null ? mActivity : requireActivity()).inflate(R.layout.base_dialog_choose_date, container, false);
        DatePicker start = view.findViewById(R.id.base_choose_date_start);
        DatePicker end = view.findViewById(R.id.base_choose_date_end);
        view.findViewById(R.id.base_choose_date_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.base_choose_date_enter).setOnClickListener(v -> {
            if (mTimeOkListener != null) {
                mTimeOkListener.TimeOk(String.valueOf(start.getYear()), twoDigits(start.getMonth() + 1), twoDigits(start.getDayOfMonth()),
                        String.valueOf(end.getYear()), twoDigits(end.getMonth() + 1), twoDigits(end.getDayOfMonth()));
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
