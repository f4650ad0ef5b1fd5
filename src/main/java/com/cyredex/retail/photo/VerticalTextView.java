/*
 * Shows text stacked one character per line: plain String text gets a line break between
 * characters on the way in, and the breaks are stripped again when getText is called.
 */
package com.cyredex.retail.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VerticalTextView extends AppCompatTextView {
    private static final String lineBreak = "\n";
    public static ChangeQuickRedirect changeQuickRedirect;

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a String buffer is stripped; any other CharSequence comes back unchanged, breaks
     * included. Every newline is removed, including any in the original text, so after
     * setText("a\nb") this returns "ab".
     */
    @Override
    public CharSequence getText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7834, new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else {
            CharSequence rtnText = super.getText();
            return rtnText instanceof String ? ((String)rtnText).replaceAll("\n", "") : rtnText;
        }
    }

    // Puts a line break between every character so the text reads top to bottom.
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (!PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 7835, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE).isSupported) {
            // Only String input is rewritten; spanned text and null go to super unchanged.
            if (text instanceof String) {
                StringBuilder builder = new StringBuilder();
                int length = text.length();

                for(int i = 0; i < length; ++i) {
                    builder.append(text.charAt(i));
                    // No break follows the last character, so "abc" becomes "a\nb\nc", while an
                    // empty string stays empty.
                    if (i < length - 1) {
                        builder.append("\n");
                    }
                }

                text = builder.toString();
            }

            super.setText(text, type);
        }
    }
}
