/*
 * Nested classes mirror a few R resource ids as constants, so code can name them through R2; each
 * value equals its R counterpart.
 */
package cn.fenvonix.westore.makecollections;

/**
 * Second resource-id class the module's files name; every id points at R.
 */
public final class R2 {
    public static final class id {
        public static final int ll_http_status = R.id.ll_http_status;
    }

    public static final class dimen {
        public static final int dp_36 = R.dimen.dp_36;
        public static final int dp_46 = R.dimen.dp_46;
    }

    public static final class string {
        public static final int rmb = R.string.rmb;
    }
}
