/*
 * Maps the status views' layout and view ids onto the base package's generated R, so status view
 * code names them as Res.Layout and Res.Id.
 */
package com.cyredex.retail.statusview;

import com.cyredex.retail.westore.base.R;

/**
 * 状态提示框使用的资源
 */
public final class Res {
    public static final class Layout {
        public static final int view_empty = R.layout.statusview_empty;
        public static final int view_error = R.layout.view_error;
        public static final int view_loading = R.layout.statusview_loading;
    }

    public static final class Id {
        public static final int iv_http_end = R.id.iv_http_end;
        public static final int tv_http_end = R.id.tv_http_end;
        public static final int ll_http_end = R.id.ll_http_end;
        public static final int bt_http_end = R.id.bt_http_end;
    }
}
