/*
 * Fails only for null or zero-length text; a lone space passes.
 */
package cn.fenvonix.westore.seller.base.text;

import android.text.TextUtils;

/**
 * Passes when the text is not empty.
 */
public class NotEmptyMatcher {

    public boolean match(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
