/*
 * A prompt dialog fragment set up through chained setters that only store values in fields.
 * onCreateView copies those fields into the views each time the view is built, so a setting takes
 * effect at the next show, not on a dialog already open. Both buttons dismiss, allowing state
 * loss, before they call the listener. onStart then applies the outside-tap rule and a transparent
 * window background.
 */
package com.cyredex.retail.westore.base.widget.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cyredex.retail.westore.base.R;

/**
 * Prompt dialog: a title, a content text and cancel/enter buttons. Either button closes the
 * dialog and then tells the listener. An empty title or content is hidden. The setters keep
 * their values, so one instance can be set up and shown again.
 */
public class LoadingDialog extends DialogFragment {
    private String mTitle;
    private boolean mTitleBold;
    private String mContent;
    private String mCancel;
    private String mEnter;
    private boolean mHideCancel;
    /**
     * Defaults to true, but onStart honours it only while the fragment is cancelable.
     */
    private boolean mCanceledOnTouchOutside = true;
    private PromptDialogListener mListener;

    public interface PromptDialogListener {
        void onEnter();

        void onCancel();
    }

    public LoadingDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public LoadingDialog setTitleBold(boolean bold) {
        mTitleBold = bold;
        return this;
    }

    public LoadingDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public LoadingDialog setCancel(String cancel) {
        mCancel = cancel;
        return this;
    }

    public LoadingDialog setEnter(String enter) {
        mEnter = enter;
        return this;
    }

    public LoadingDialog setHideCancel(boolean hideCancel) {
        mHideCancel = hideCancel;
        return this;
    }

    public LoadingDialog setListener(PromptDialogListener listener) {
        mListener = listener;
        return this;
    }

    public LoadingDialog canceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        return this;
    }

    /** false keeps the dialog open on the back key (and on a tap outside). */
    public LoadingDialog cancelBack(boolean cancel) {
        // setCancelable on the fragment controls the back key, and through the check in onStart it
        // controls an outside tap too.
        setCancelable(cancel);
        return this;
    }

    /** Whether the dialog is on screen. */
    public boolean isShow() {
        // isShow asks the dialog window, so it is false before the dialog exists and after it is
        // dismissed. isShowing asks the fragment manager, so it is true once the show transaction
        // has run and until the fragment is removed, even if the window is not yet visible.
        return getDialog() != null && getDialog().isShowing();
    }

    /** Whether the dialog is added to its activity, so it must not be shown again. */
    public boolean isShowing() {
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_dialog_prompt, container, false);
        TextView title = view.findViewById(R.id.base_prompt_title);
        TextView content = view.findViewById(R.id.base_prompt_content);
        TextView cancel = view.findViewById(R.id.base_prompt_cancel);
        TextView enter = view.findViewById(R.id.base_prompt_enter);
        title.setText(mTitle);
        // A null typeface with a style makes TextView use the default family in bold or normal.
        title.setTypeface(null, mTitleBold ? Typeface.BOLD : Typeface.NORMAL);
        // GONE removes the view's space as well, so a dialog with content only has no blank title
        // row.
        title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        content.setText(mContent);
        content.setVisibility(TextUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);
        // A null or empty label keeps the text from the layout, so only non-empty values replace
        // the default button texts.
        if (!TextUtils.isEmpty(mCancel)) {
            cancel.setText(mCancel);
        }
        if (!TextUtils.isEmpty(mEnter)) {
            enter.setText(mEnter);
        }
        // Only cancel can be hidden; nothing here changes the visibility of the enter button.
        cancel.setVisibility(mHideCancel ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss raises
            // after the activity has saved its state. Because the dialog closes before the
            // listener runs, the listener may open another dialog.
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        enter.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onEnter();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Combining with isCancelable means cancelBack(false) also blocks the outside tap,
            // whatever canceledOnTouchOutside holds: true and false give false.
            getDialog().setCanceledOnTouchOutside(mCanceledOnTouchOutside && isCancelable());
            if (getDialog().getWindow() != null) {
                // A transparent window background hides the default dialog frame, so only the
                // layout's own background shows.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
