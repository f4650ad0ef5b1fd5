/*
 * Re-exports view ids from the base module's R class, so callers can reach them without importing
 * that R.
 */
package com.cyredex.retail.common;

import com.cyredex.retail.westore.base.R;

/**
 * 错误提示框使用的资源
 */
public final class Res {
    public static final class Id {
        public static final int ll_http_end = R.id.ll_http_end;
        public static final int bt_http_end = R.id.bt_http_end;
        public static final int tv_http_end = R.id.tv_http_end;
        public static final int iv_http_end = R.id.iv_http_end;
    }
}
