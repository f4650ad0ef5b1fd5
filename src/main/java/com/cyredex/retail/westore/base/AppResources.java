/*
 * Re-exports resource ids from the base package's generated R, grouped by kind in nested classes,
 * so other code writes names such as AppResources.StringResources.app_name instead of reading R
 * directly. Each field is assigned from R when its nested class is first initialised, so it always
 * holds the id R gives. The ids, strings, images and layouts themselves are defined in the
 * resource files.
 */
package com.cyredex.retail.westore.base;

/**
 * The framework's resource ids, by kind.
 */
public final class AppResources {

    /**
     * Ids of string resources; base_network_change comes in a general form and separate cellular
     * and wifi forms.
     */
    public static final class StringResources {
        public static final int app_name = R.string.app_name;
        public static final int string_not_net = R.string.string_not_net;
        public static final int string_error = R.string.string_error;
        public static final int base_srl_footer_nothing = R.string.base_srl_footer_nothing;
        public static final int base_network_change = R.string.base_network_change;
        public static final int base_network_change_cellular = R.string.base_network_change_cellular;
        public static final int base_network_change_wifi = R.string.base_network_change_wifi;
    }

    /**
     * Image ids from the mipmap folders rather than drawable.
     */
    public static final class IconResources {
        public static final int icon_ip_no_network = R.mipmap.icon_ip_no_network;
        public static final int icon_ip_load_failure = R.mipmap.icon_ip_load_failure;
    }

    /**
     * Drawable folder id, kept apart from the mipmap icons above.
     */
    public static final class DrawableResources {
        public static final int jpush_notification_icon = R.drawable.jpush_notification_icon;
    }

    /**
     * Layout of the title bar widget; the Id and Styleable groups below name its views and
     * attributes.
     */
    public static final class Layout {
        public static final int widget_view_title_bar = R.layout.widget_view_title_bar;
    }

    /**
     * View ids grouped by left, center and right position, as their names show; the right side has
     * two image slots.
     */
    public static final class Id {
        public static final int ll_left = R.id.ll_left;
        public static final int ll_center = R.id.ll_center;
        public static final int ll_right = R.id.ll_right;
        public static final int fl_right2 = R.id.fl_right2;
        public static final int tv_left = R.id.tv_left;
        public static final int tv_center = R.id.tv_center;
        public static final int tv_right = R.id.tv_right;
        public static final int iv_center_left = R.id.iv_center_left;
        public static final int iv_center_right = R.id.iv_center_right;
        public static final int iv_left = R.id.iv_left;
        public static final int iv_right1 = R.id.iv_right1;
        public static final int iv_right2 = R.id.iv_right2;
    }

    public static final class Styleable {
        /**
         * The attribute array passed to obtainStyledAttributes; each WidgetTitleBar_ constant
         * below is a position in the TypedArray that call returns, not a resource id.
         */
        public static final int[] WidgetTitleBar = R.styleable.WidgetTitleBar;
        public static final int WidgetTitleBar_widget_leftText = R.styleable.WidgetTitleBar_widget_leftText;
        public static final int WidgetTitleBar_widget_centerText = R.styleable.WidgetTitleBar_widget_centerText;
        public static final int WidgetTitleBar_widget_rightText = R.styleable.WidgetTitleBar_widget_rightText;
        public static final int WidgetTitleBar_widget_leftTextColor = R.styleable.WidgetTitleBar_widget_leftTextColor;
        public static final int WidgetTitleBar_widget_centerTextColor = R.styleable.WidgetTitleBar_widget_centerTextColor;
        public static final int WidgetTitleBar_widget_rightTextColor = R.styleable.WidgetTitleBar_widget_rightTextColor;
        public static final int WidgetTitleBar_widget_iconSize = R.styleable.WidgetTitleBar_widget_iconSize;
        public static final int WidgetTitleBar_widget_leftTextSize = R.styleable.WidgetTitleBar_widget_leftTextSize;
        public static final int WidgetTitleBar_widget_centerTextSize = R.styleable.WidgetTitleBar_widget_centerTextSize;
        public static final int WidgetTitleBar_widget_rightTextSize = R.styleable.WidgetTitleBar_widget_rightTextSize;
        public static final int WidgetTitleBar_widget_marginLeft = R.styleable.WidgetTitleBar_widget_marginLeft;
        public static final int WidgetTitleBar_widget_marginRight = R.styleable.WidgetTitleBar_widget_marginRight;
        public static final int WidgetTitleBar_widget_iconPadding = R.styleable.WidgetTitleBar_widget_iconPadding;
        public static final int WidgetTitleBar_widget_leftTextDrawablePadding = R.styleable.WidgetTitleBar_widget_leftTextDrawablePadding;
        public static final int WidgetTitleBar_widget_leftIcon = R.styleable.WidgetTitleBar_widget_leftIcon;
        public static final int WidgetTitleBar_widget_centerIcon = R.styleable.WidgetTitleBar_widget_centerIcon;
        public static final int WidgetTitleBar_widget_centerIconLeft = R.styleable.WidgetTitleBar_widget_centerIconLeft;
        public static final int WidgetTitleBar_widget_centerIconRight = R.styleable.WidgetTitleBar_widget_centerIconRight;
        public static final int WidgetTitleBar_widget_rightIcon = R.styleable.WidgetTitleBar_widget_rightIcon;
        public static final int WidgetTitleBar_widget_rightIcon2 = R.styleable.WidgetTitleBar_widget_rightIcon2;
    }
}
