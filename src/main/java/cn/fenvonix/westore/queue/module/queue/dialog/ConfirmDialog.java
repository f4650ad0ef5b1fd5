/*
 * Shows a column of up to four text rows and a closing row. show stores the four strings, and
 * onCreateView later adds only the non-empty ones, so null or "" values drop out; calling show
 * again replaces them.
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
import androidx.fragment.app.FragmentManager;

/**
 * The details of a queue record: its channel, phone, new-customer and keep-number marks (empty
 * ones are left out), and a button that closes it.
 */
public class ConfirmDialog extends DialogFragment {
    /**
     * Empty by default, so a view built without show lists only the closing row.
     */
    private String[] lines = new String[0];

    public static ConfirmDialog newInstance() {
        return new ConfirmDialog();
    }

    public void show(FragmentManager manager, String channel, String phone, String newClient, String keepNumber) {
        lines = new String[]{channel, phone, newClient, keepNumber};
        show(manager, "ConfirmDialog");
    }

    /**
     * True once the fragment is added, even before its dialog is visible; isShow checks the dialog
     * itself.
     */
    public boolean isShowing() {
        return isAdded();
    }

    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout column = DialogViews.column(requireContext());
        for (String line : lines) {
            if (!TextUtils.isEmpty(line)) {
                DialogViews.row(column, line, null);
            }
        }
        // Closes even after the host saved its state, where plain dismiss would throw.
        DialogViews.row(column, "知道了", v -> dismissAllowingStateLoss());
        return column;
    }
}
