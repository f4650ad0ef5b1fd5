/*
 * Re-exports the base module's layout, view id, drawable and string ids that the exception view
 * uses, grouped by resource type.
 */
package com.cyredex.retail.l;

import com.cyredex.retail.westore.base.R;

/**
 * Resources of the exception page (ExceptionView).
 */
public final class Res {
    public static final class Layout {
        public static final int view_load = R.layout.view_load;
        public static final int view_exception = R.layout.view_exception;
    }

    public static final class Id {
        public static final int iv_exp_icon = R.id.iv_exp_icon;
        public static final int tv_exp_text_main = R.id.tv_exp_text_main;
        public static final int tv_exp_text_sub = R.id.tv_exp_text_sub;
        /**
         * Reads the same R.id.bt_http_end as common.Res.Id.bt_http_end, so both constants always
         * hold one value.
         */
        public static final int bt_http_end = R.id.bt_http_end;
    }

    public static final class Drawable {
        public static final int exp_icon_location = R.drawable.exp_icon_location;
        public static final int exp_icon_network = R.drawable.exp_icon_network;
        public static final int exp_icon_empty = R.drawable.exp_icon_empty;
        public static final int exp_icon_no_data = R.drawable.exp_icon_no_data;
    }

    /**
     * Kept apart from Drawable. Nothing in this class ties a string to an icon; callers pair them.
     */
    public static final class Strings {
        public static final int exp_string_location = R.string.exp_string_location;
        public static final int exp_string_try_location = R.string.exp_string_try_location;
        public static final int exp_string_network = R.string.exp_string_network;
        public static final int exp_string_reload = R.string.exp_string_reload;
        public static final int exp_string_empty = R.string.exp_string_empty;
        public static final int exp_string_look_around = R.string.exp_string_look_around;
        public static final int exp_string_data_failure = R.string.exp_string_data_failure;
        public static final int exp_string_data_error = R.string.exp_string_data_error;
    }
}
