/*
 * Gathers takeaway resource ids into nested holder classes, each constant copying one id from the
 * module's R, so code can refer to them by kind. Two naming sets sit side by side: lowercase
 * holders named like R's own inner classes, and holders whose names end in Resources. Both hold
 * plain int ids, not the resources themselves.
 */
package cn.fenvonix.westore.takeaway;

/**
 * Resource ids of the takeaway module, by kind; each points at the generated R.
 */
public final class TakeawayResources {

    /**
     * Each field holds the same int as the R field it names; the class serves only as a namespace.
     */
    public static final class layout {
        public static final int take_item_main = R.layout.take_item_main;
        public static final int take_attr_item_content = R.layout.take_attr_item_content;
        public static final int take_stock_item_footer = R.layout.take_stock_item_footer;
    }

    public static final class id {
        public static final int item_root = R.id.item_root;
        public static final int iv_icon = R.id.iv_icon;
        public static final int tv_name = R.id.tv_name;
        public static final int rv_list = R.id.rv_list;
        /**
         * rv_ist is its own R id, separate from rv_list.
         */
        public static final int rv_ist = R.id.rv_ist;
        public static final int srl_refresh = R.id.srl_refresh;
    }

    /**
     * Drawable ids, copied one by one from R.drawable.
     */
    public static final class drawable {
        public static final int icon_type_gongzuotai = R.drawable.icon_type_gongzuotai;
        public static final int icon_type_goods_manage = R.drawable.icon_type_goods_manage;
        public static final int icon_type_food_order = R.drawable.icon_type_food_order;
        public static final int icon_type_yingxiao = R.drawable.icon_type_yingxiao;
        public static final int icon_type_zhuangxiu = R.drawable.icon_type_zhuangxiu;
        public static final int icon_type_data = R.drawable.icon_type_data;
        public static final int icon_type_shoppe_manage = R.drawable.icon_type_shoppe_manage;
    }

    /**
     * Dimension ids, not pixel sizes; a caller still resolves them through Resources before use.
     */
    public static final class dimen {
        public static final int dp_36 = R.dimen.dp_36;
        public static final int dp_46 = R.dimen.dp_46;
    }

    /**
     * Layout ids under the second naming set; no id in the shown holders appears in both layout
     * and LayoutResources.
     */
    public static final class LayoutResources {
        public static final int take_item_goods_tab = R.layout.take_item_goods_tab;
        public static final int take_view_goods_group_list = R.layout.take_view_goods_group_list;
    }

    /**
     * View ids under the second naming set, separate from those in id.
     */
    public static final class IdResources {
        public static final int iv_indicator = R.id.iv_indicator;
        public static final int ll_http_status = R.id.ll_http_status;
        public static final int rv_group_list = R.id.rv_group_list;
        public static final int tv_group_name = R.id.tv_group_name;
        public static final int tv_num = R.id.tv_num;
    }

    /**
     * Color ids, not color values; resolve them through a context before setting them on a view.
     */
    public static final class ColorResources {
        public static final int color_323232 = R.color.color_323232;
        public static final int color_999999 = R.color.color_999999;
        public static final int color_F2F2F2 = R.color.color_F2F2F2;
        public static final int color_F7F8FA = R.color.color_F7F8FA;
        public static final int color_FF2332 = R.color.color_FF2332;
        public static final int color_text_white = R.color.color_text_white;
    }

    /**
     * Dimension ids again, to be resolved through Resources like those in dimen.
     */
    public static final class DimenResources {
        public static final int dp_40 = R.dimen.dp_40;
        public static final int dp_56 = R.dimen.dp_56;
    }

    /**
     * Drawable ids kept apart from the drawable holder.
     */
    public static final class ImageResources {
        public static final int icon_camera_grey = R.drawable.icon_camera_grey;
        public static final int icon_upload = R.drawable.icon_upload;
    }

    /**
     * A string-array resource id; the items themselves live in the resources.
     */
    public static final class ArrayResources {
        public static final int take_time_type = R.array.take_time_type;
    }
}
