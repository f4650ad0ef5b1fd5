/*
 * Mirrors a few resource ids, layouts and images of R under a second class, so code that names R2
 * resolves to the same values as R.
 */
package cn.fenvonix.westore.wecommanage;

/**
 * Second resource-id class the module's files name; every id points at R.
 */
public final class R2 {
    /**
     * Each constant copies its R value, so the two classes cannot disagree.
     */
    public static final class id {
        public static final int fm_list = R.id.fm_list;
        public static final int ll_http_status = R.id.ll_http_status;
        public static final int rv_ist = R.id.rv_ist;
    }

    public static final class layout {
        public static final int wecom_item_select_staff = R.layout.wecom_item_select_staff;
    }

    public static final class mipmap {
        public static final int icon_ip_no_logistics = R.mipmap.icon_ip_no_logistics;
    }
}
