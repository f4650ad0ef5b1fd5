/*
 * Wraps removing a global-layout listener from a view tree observer, so callers detach it in one
 * call.
 */
package cn.fenvonix.westore.seller.util;

import android.view.ViewTreeObserver;

public class ViewUtils {

    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer,
                                                    ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
