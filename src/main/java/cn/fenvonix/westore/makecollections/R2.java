package cn.fenvonix.westore.makecollections;

/**
 * Second resource-id class the module's files name; every id points at R.
 */
public final class R2 {
    public static final class id {
        public static final int ll_http_status = R.id.ll_http_status;
    }

    public static final class string {
        public static final int rmb = R.string.rmb;
    }
}
