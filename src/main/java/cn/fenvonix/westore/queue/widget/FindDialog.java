/*
 * Builds its view in code: a title row, a numeric EditText limited by a length filter, and a
 * bottom row that reads the input. A click passes the result to the listener even when it is
 * empty, and the dialog stays open. All configuration comes from chained setters that must be
 * called before the view is created, since onCreateView reads them once.
 */
package cn.fenvonix.westore.queue.widget;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.fenvonix.westore.queue.module.queue.dialog.DialogViews;

/**
 * Asks for a search text (a queue number or phone). The bottom button hands the trimmed text to
 * the listener, with its leading zeros removed when setIsHeadRemoveZero(true); closing is left to
 * the caller.
 */
public class FindDialog extends DialogFragment {
    private String title;
    private String inputHint;
    private String bottomName;
    /**
     * Integer.MAX_VALUE leaves the length effectively unlimited until setInputMaxLength is called.
     */
    private int inputMaxLength = Integer.MAX_VALUE;
    private boolean headRemoveZero;
    private OnEnterListener onEnterListener;

    public interface OnEnterListener {
        void onEnter(String text);
    }

    public FindDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FindDialog setInputHint(String inputHint) {
        this.inputHint = inputHint;
        return this;
    }

    public FindDialog setBottomName(String bottomName) {
        this.bottomName = bottomName;
        return this;
    }

    public FindDialog setInputMaxLength(int inputMaxLength) {
        this.inputMaxLength = inputMaxLength;
        return this;
    }

    public FindDialog setIsHeadRemoveZero(boolean headRemoveZero) {
        this.headRemoveZero = headRemoveZero;
        return this;
    }

    public FindDialog setOnEnterListener(OnEnterListener onEnterListener) {
        this.onEnterListener = onEnterListener;
        return this;
    }

    /**
     * True from the moment the fragment is added until it is removed. It does not check whether
     * the dialog window is on screen.
     */
    public boolean isShowing() {
        return isAdded();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout column = DialogViews.column(requireContext());
        DialogViews.row(column, title, null);
        EditText input = new EditText(requireContext());
        input.setHint(inputHint);
        // The number input class makes the keyboard offer digits, so numbers and phones are typed
        // as digits.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Example: with a maximum of 4, a fifth typed digit is rejected by the filter.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputMaxLength)});
        column.addView(input);
        DialogViews.row(column, bottomName, v -> {
            // Trimming comes first so a leading space does not shield leading zeros from removal.
            String text = input.getText().toString().trim();
            if (headRemoveZero) {
                // Example: "0012" becomes "12", and "000" becomes the empty string because every
                // character is a leading zero.
                text = text.replaceFirst("^0+", "");
            }
            if (onEnterListener != null) {
                onEnterListener.onEnter(text);
            }
        });
        return column;
    }
}
