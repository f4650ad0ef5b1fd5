/*
 * Builds a toast with a custom view. It inflates a layout holding an icon and a text, then tints
 * the icon by message kind or hides it. The view is wrapped in a toast made on the application
 * context, with short duration and centred gravity. makeText is the plain variant and passes kind
 * 0.
 */
package com.cyredex.retail.westore.base.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cyredex.retail.westore.base.R;

/**
 * Short toast in the middle of the screen: a text, after an icon whose colour tells the kind of
 * message (1 tip, 2 success, 3 warning, 4 error). Call show() on the result.
 */
public class IconToast {

    /** Text only, no icon. */
    public static Toast makeText(Context context, String text) {
        return makeIconText(context, text, 0);
    }

    public static Toast makeIconText(Context context, String text, int iconType) {
        // A toast view has no parent, so it is inflated with a null root, and any layout params on
        // the root element are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.base_toast_icon, null);
        ((TextView) view.findViewById(R.id.base_toast_text)).setText(text);
        ImageView icon = view.findViewById(R.id.base_toast_icon);
        int color;
        switch (iconType) {
            case 1:
                color = R.color.base_toast_tip;
                break;
            case 2:
                color = R.color.base_toast_success;
                break;
            case 3:
                color = R.color.base_toast_warning;
                break;
            case 4:
                color = R.color.base_toast_error;
                break;
            default:
                // Any kind outside 1 to 4, including 0 from makeText, hides the icon and leaves
                // color at 0, which skips the tint below.
                color = 0;
                icon.setVisibility(View.GONE);
        }
        if (color != 0) {
            // The resource id is first turned into a colour int, which setColorFilter applies over
            // the icon in SRC_ATOP mode.
            icon.setColorFilter(ContextCompat.getColor(context, color));
        }
        // The toast itself is made on the application context, but the view was inflated with the
        // given context, so its theme comes from that one.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
