/*
 * Groups the module's generated resource ids into nested holder classes by kind. Each constant is
 * copied from the matching field of R.
 */
package cn.fenvonix.westore.reservation;

/**
 * Resource ids of the reservation module under readable groups; the same values as R.
 */
public final class R2 {

    /**
     * Field names match R's one for one, so renaming a resource means renaming it here too.
     */
    public static final class LayoutIds {
        public static final int rsvt_home_list_view_load_more = R.layout.rsvt_home_list_view_load_more;
        public static final int rsvt_item_order = R.layout.rsvt_item_order;
        public static final int rsvt_item_order_button = R.layout.rsvt_item_order_button;
        public static final int rsvt_marquee_view = R.layout.rsvt_marquee_view;
        public static final int rsvt_item_mine = R.layout.rsvt_item_mine;
        public static final int rsvt_view_tablayout_select_tab = R.layout.rsvt_view_tablayout_select_tab;
    }

    /**
     * View ids used with findViewById inside the reservation layouts.
     */
    public static final class ViewIds {
        public static final int fm_order_detail = R.id.fm_order_detail;
        public static final int fm_order_list = R.id.fm_order_list;
        public static final int in_header = R.id.in_header;
        public static final int ll_http_status = R.id.ll_http_status;
        public static final int rv_ist = R.id.rv_ist;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_select_tab = R.id.tv_select_tab;
        public static final int loadView = R.id.loadView;
        public static final int rltfirst = R.id.rltfirst;
        public static final int rltSecond = R.id.rltSecond;
        public static final int sdv1 = R.id.sdv1;
        public static final int sdv2 = R.id.sdv2;
        public static final int tv1 = R.id.tv1;
        public static final int tv2 = R.id.tv2;
    }

    public static final class StringIds {
        /**
         * A string resource id, meant to be resolved with getString.
         */
        public static final int srl_footer_loading = R.string.srl_footer_loading;
    }

    /**
     * The value comes from R.mipmap, not R.drawable, even though the group is named DrawableIds.
     */
    public static final class DrawableIds {
        public static final int icon_ip_no_commodity = R.mipmap.icon_ip_no_commodity;
    }
}
