/*
 * Confirmation dialog built from DialogViews rows: an optional title, a prompt, then cancel and
 * confirm rows. The setters chain and must run before the view is created, because onCreateView
 * reads the fields only once. Each button dismisses the dialog before it calls onCancel or
 * onEnter, so the listener always runs with the dialog already closing.
 */
package cn.fenvonix.westore.queue.module.queue.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Asks to confirm an action on a queue number, e.g. "过号 A003?". Either button closes the dialog
 * and then tells the listener.
 */
public class NumberPromptDialog extends DialogFragment {
    private String title;
    private String actionText;
    private String numberText;
    private NumberPromptListener listener;

    public interface NumberPromptListener {
        void onEnter();

        void onCancel();
    }

    public NumberPromptDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NumberPromptDialog setActionText(String actionText) {
        this.actionText = actionText;
        return this;
    }

    public NumberPromptDialog setNumberText(String numberText) {
        this.numberText = numberText;
        return this;
    }

    public NumberPromptDialog setListener(NumberPromptListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * True only while a dialog object exists and is visible, so it is false before the first show
     * and after dismissal.
     */
    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout column = DialogViews.column(requireContext());
        if (!TextUtils.isEmpty(title)) {
            DialogViews.row(column, title, null);
        }
        // The action text and number are joined by a space and followed by a question mark, e.g.
        // "过号" and "A003" give "过号 A003?".
        DialogViews.row(column, actionText + " " + numberText + "?", null);
        DialogViews.row(column, "取消", v -> {
            // dismissAllowingStateLoss lets a tap close the dialog even after the host has saved
            // its state, where a plain dismiss() would throw.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        DialogViews.row(column, "确定", v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onEnter();
            }
        });
        return column;
    }
}
