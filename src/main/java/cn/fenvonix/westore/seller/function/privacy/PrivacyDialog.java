/*
 * Builds and shows the privacy notice through a DialogFragment subclass, Content. The setters
 * store texts and listeners on this object; show() creates a fresh Content, points it at this
 * object and shows it, and Content's onCreateView calls bind() to copy the texts into the layout.
 * Texts are read once, when the view is built, but the listeners are looked up on every tap, so
 * setListener or setLinkListener after show() still take effect.
 */
package cn.fenvonix.westore.seller.function.privacy;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.fenvonix.westore.seller.R;

/**
 * The privacy notice: title, content, a link text that opens the policy, and the enter and cancel
 * buttons. It cannot be closed by back or an outside tap; the listener decides what the buttons do.
 * It is shown by a DialogFragment of its own, which closes itself when recreated without it.
 */
public class PrivacyDialog {

    public interface Listener {
        void onCancel();

        void onEnter();
    }

    /**
     * Every text defaults to an empty string, so bind never puts null into a view when a setter
     * was skipped.
     */
    private String title = "";
    private String content = "";
    private String linkText = "";
    private boolean titleBold;
    private String enter = "";
    private String cancel = "";
    private Listener listener;
    private Runnable linkListener;
    private Content fragment;

    public PrivacyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PrivacyDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public PrivacyDialog setContentLinkText(String linkText) {
        this.linkText = linkText;
        return this;
    }

    public PrivacyDialog setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
        return this;
    }

    public PrivacyDialog setEnter(String enter) {
        this.enter = enter;
        return this;
    }

    public PrivacyDialog setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public PrivacyDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public PrivacyDialog setLinkListener(Runnable linkListener) {
        this.linkListener = linkListener;
        return this;
    }

    /**
     * True only while a Content created by show() has a live dialog on screen; after dismiss() it
     * is always false because the reference is cleared.
     */
    public boolean isShow() {
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
    }

    /**
     * A new Content is made on each call, and dismiss and isShow only see the most recent one.
     */
    public void show(FragmentManager manager, String tag) {
        fragment = new Content();
        fragment.owner = this;
        fragment.show(manager, tag);
    }

    /**
     * dismissAllowingStateLoss lets this run after the activity has saved its state without
     * throwing.
     */
    public void dismiss() {
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
        fragment = null;
    }

    public static class Content extends DialogFragment {
        /**
         * Set directly rather than through fragment arguments, so a Content the system recreates
         * after a configuration change or process death has a null owner.
         */
        private PrivacyDialog owner;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setCancelable(false);
            // With no owner the texts and listeners are gone, so the recreated dialog removes
            // itself instead of showing an empty notice.
            if (owner == null) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_privacy, container, false);
            if (owner != null) {
                owner.bind(view);
            }
            return view;
        }
    }

    private void bind(View view) {
        TextView titleView = view.findViewById(R.id.tv_privacy_title);
        titleView.setText(title);
        titleView.setTypeface(null, titleBold ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) view.findViewById(R.id.tv_privacy_content)).setText(content);
        TextView linkView = view.findViewById(R.id.tv_privacy_link);
        linkView.setText(linkText);
        linkView.setOnClickListener(v -> {
            if (linkListener != null) {
                linkListener.run();
            }
        });
        TextView enterView = view.findViewById(R.id.tv_privacy_enter);
        enterView.setText(enter);
        enterView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEnter();
            }
        });
        TextView cancelView = view.findViewById(R.id.tv_privacy_cancel);
        cancelView.setText(cancel);
        cancelView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }
}
