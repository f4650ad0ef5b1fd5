package cn.fenvonix.westore.queue;

/**
 * The module's resource ids by kind; each one is the id in R.
 */
public final class ResourceIds {

    public static final class LayoutRes {
        public static final int activity_bind_device = R.layout.activity_bind_device;
        public static final int activity_queue_initialize = R.layout.activity_queue_initialize;
        public static final int view_load_more = R.layout.view_load_more;
    }

    public static final class IdRes {
        public static final int loadView = R.id.loadView;
        public static final int title_bar = R.id.title_bar;
        public static final int tv_title = R.id.tv_title;
    }

    public static final class Id {
        public static final int title_bar = R.id.title_bar;
        public static final int tv_bind = R.id.tv_bind;
        public static final int tv_cancel = R.id.tv_cancel;
    }

    public static final class StringRes {
        public static final int base_srl_footer_failed = R.string.base_srl_footer_failed;
        public static final int base_srl_footer_finish = R.string.base_srl_footer_finish;
        public static final int base_srl_footer_load_more = R.string.base_srl_footer_load_more;
        public static final int base_srl_footer_loading = R.string.base_srl_footer_loading;
        public static final int base_srl_footer_nothing = R.string.base_srl_footer_nothing;
    }

    public static final class DimenRes {
    }

    public static final class ColorRes {
        public static final int color_323232 = R.color.color_323232;
        public static final int color_F6F6F6 = R.color.color_F6F6F6;
    }

    public static final class DrawableRes {
    }

    public static final class ImageRes {
    }
}
