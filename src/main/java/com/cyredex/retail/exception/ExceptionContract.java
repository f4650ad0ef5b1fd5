/*
 * Splits the exception page into a host that owns the views and items that fill them. An item
 * writes its icon, texts and button into the host and then asks the host to show it. Clicks come
 * back through ExceptionClickListener with an int type, and one listener can therefore serve
 * several items.
 */
package com.cyredex.retail.exception;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An exception page (ExceptionHost) and the items it shows, one item per type.
 */
public interface ExceptionContract {

    interface ExceptionHost {
        void bindContentView(View view);

        Button getButton();

        ImageView getIcon();

        TextView getTvMain();

        TextView getTvSub();

        void setGravity(int gravity);

        void setHangTop(int margin);

        int show(int type);

        void showExpView(ExceptionItem item);
    }

    interface ExceptionItem {
        int type();

        ExceptionClickListener getButtonExpClickListener();

        ExceptionClickListener getExceptionClickListener();

        void setImageRes(int res);

        void setTextMain(String text);

        void setTextSub(String text);

        void setButtonText(String text);

        void setButtonListener(ExceptionClickListener listener);

        /**
         * Fills the host's icon, texts and button with this item and shows it there.
         */
        void attachView(ExceptionHost host);
    }

    interface ExceptionClickListener {
        void onExpClick(int type);
    }
}
