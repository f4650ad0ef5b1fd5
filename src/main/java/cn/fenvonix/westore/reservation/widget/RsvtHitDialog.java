/*
 * A confirm dialog with chainable setters, read when the view is built. Each button dismisses the
 * dialog first and then calls the listener. A `showing` flag tracks visibility on its own: it is
 * raised in show and cleared in dismiss and onDestroyView, so isShow answers at once after show(),
 * before the fragment transaction completes.
 */
package cn.fenvonix.westore.reservation.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.fenvonix.westore.reservation.R;

/**
 * Prompt dialog with a title, an optional content line and cancel / enter buttons.
 */
public class RsvtHitDialog extends DialogFragment {
    private String title;
    private String content;
    /**
     * These defaults apply unless setCancel or setEnter replaces them.
     */
    private String cancel = "取消";
    private String enter = "确定";
    private OnButtomListener listener;
    /**
     * Raised only in show(). Cleared on dismiss and when the view is destroyed.
     */
    private boolean showing;

    public interface OnButtomListener {
        void onEnter();

        void onCancel();
    }

    public RsvtHitDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public RsvtHitDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public RsvtHitDialog setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public RsvtHitDialog setEnter(String enter) {
        this.enter = enter;
        return this;
    }

    public RsvtHitDialog setListener(OnButtomListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The flag is set before the call, so a check right after show() already sees true.
        showing = true;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        showing = false;
        // With no manager, the dialog is not attached, so only the flag changes.
        // dismissAllowingStateLoss avoids an IllegalStateException after the activity has saved
        // its state.
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        // Closing by the back key or an outside touch does not pass through dismiss() above, so
        // the flag is cleared here too.
        showing = false;
        super.onDestroyView();
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isShowing() {
        return showing;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rsvt_dialog_hit, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(content);
        // Both null and "" hide the content line.
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(v -> {
            // Dismissal starts before the listener runs, so the listener may open another dialog.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        TextView tvEnter = view.findViewById(R.id.tv_enter);
        tvEnter.setText(enter);
        tvEnter.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onEnter();
            }
        });
        return view;
    }
}
