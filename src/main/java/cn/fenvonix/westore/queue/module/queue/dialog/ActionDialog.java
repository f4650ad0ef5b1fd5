/*
 * Builds a three-row menu when the fragment's view is created; the middle row's label follows the
 * keepNumber flag given to show, and each tap passes the tapped view and its row index to the
 * listener. Set the listener and call show(manager, keepNumber) before the view is built.
 */
package cn.fenvonix.westore.queue.module.queue.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The status menu of a queue record: 0 not eaten, 1 keep number (or cancel keeping it), 2 reprint
 * the ticket. The listener gets the tapped row's index.
 */
public class ActionDialog extends DialogFragment {
    private boolean keepNumber;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    public static ActionDialog newInstance() {
        return new ActionDialog();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager, boolean keepNumber) {
        // Stored before showing because onCreateView reads it to pick the middle label; a fragment
        // rebuilt without this call sees false.
        this.keepNumber = keepNumber;
        show(manager, "ActionDialog");
    }

    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout column = DialogViews.column(requireContext());
        String[] items = {"客户未就餐", keepNumber ? "取消保留排号" : "保留排号", "重新打印小票"};
        for (int i = 0; i < items.length; i++) {
            // Copied on each pass so each lambda keeps its own row; tapping the third row reports
            // 2.
            final int index = i;
            DialogViews.row(column, items[i], v -> {
                // Without a listener a tap does nothing, and this handler never closes the dialog.
                if (listener != null) {
                    listener.onItemClick(v, index);
                }
            });
        }
        return column;
    }
}
