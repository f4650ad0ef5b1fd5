/*
 * Holds one exception page's data until attachView copies it into a host's views and hands the
 * item itself to showExpView.
 */
package com.cyredex.retail.exception;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * One exception page: icon, main text, optional sub text and optional button. Texts left empty
 * hide their view.
 */
public class ExceptionItemImpl implements ExceptionContract.ExceptionItem {
    private final int type;
    private int imageRes;
    private String textMain;
    private String textSub;
    private String buttonText;
    private ExceptionContract.ExceptionClickListener buttonListener;
    private ExceptionContract.ExceptionClickListener exceptionListener;

    public ExceptionItemImpl(int type) {
        this.type = type;
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public ExceptionContract.ExceptionClickListener getButtonExpClickListener() {
        return buttonListener;
    }

    @Override
    public ExceptionContract.ExceptionClickListener getExceptionClickListener() {
        return exceptionListener;
    }

    @Override
    public void setImageRes(int res) {
        imageRes = res;
    }

    @Override
    public void setTextMain(String text) {
        textMain = text;
    }

    @Override
    public void setTextSub(String text) {
        textSub = text;
    }

    @Override
    public void setButtonText(String text) {
        buttonText = text;
    }

    @Override
    public void setButtonListener(ExceptionContract.ExceptionClickListener listener) {
        buttonListener = listener;
    }

    @Override
    public void attachView(ExceptionContract.ExceptionHost host) {
        // Every call refills every view, so the same host can show a different item afterwards
        // without leftovers.
        host.getIcon().setImageResource(imageRes);
        setText(host.getTvMain(), textMain);
        setText(host.getTvSub(), textSub);
        // The button text also decides whether the button shows: an item without button text shows
        // no button.
        setText(host.getButton(), buttonText);
        // Showing comes last, so the host receives views that are already filled.
        host.showExpView(this);
    }

    /**
     * Empty or null text hides the view with GONE, which also frees its space in the layout. Any
     * other text makes the view VISIBLE, so a view hidden for one item shows again for the next.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
