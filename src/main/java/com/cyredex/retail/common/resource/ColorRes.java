/*
 * Re-exports two colour resource ids from the base module's R class under this package.
 */
package com.cyredex.retail.common.resource;

import com.cyredex.retail.westore.base.R;

/**
 * Colour resource ids.
 */
public final class ColorRes {

    public static final class Colors {
        public static final int color_CCCCCC = R.color.color_CCCCCC;
        public static final int color_323232 = R.color.color_323232;
    }
}
