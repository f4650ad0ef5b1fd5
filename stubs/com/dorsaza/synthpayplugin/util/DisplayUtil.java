// Stand-in for the cashier plug-in's com.dorsaza.synthpayplugin.util.DisplayUtil (a payment terminal's plug-in,
// not served): dp to pixels.
package com.dorsaza.synthpayplugin.util;

import android.content.Context;

public class DisplayUtil {
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
