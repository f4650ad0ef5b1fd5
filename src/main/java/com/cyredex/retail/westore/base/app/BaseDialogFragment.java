/*
 * Subclasses give the layout and may override height and gravity. The base inflates the layout in
 * onCreateView and calls initView, then initData, in onViewCreated. It sizes and places the window
 * in onStart, so this happens each time the dialog starts.
 */
package com.cyredex.retail.westore.base.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog built from the layout getContentView() names, as wide as the screen, getDialogHeight()
 * high and placed by getGravity(). initView and then initData run once the view exists.
 */
public abstract class BaseDialogFragment<T> extends DialogFragment {
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, while STYLE_NO_TITLE removes the title area.
        setStyle(STYLE_NO_TITLE, 0);
    }

    protected abstract int getContentView();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    /** The given share of the screen height, in pixels. */
    protected int getHeight(float ratio) {
        // For example, a screen 1920 pixels high and ratio 0.5 give 960; the cast drops any
        // fraction.
        return (int) (getResources().getDisplayMetrics().heightPixels * ratio);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container; the fragment adds the view itself.
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and then the window is
        // left alone.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own background visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getDialogHeight());
            window.setGravity(getGravity());
        }
    }
}
