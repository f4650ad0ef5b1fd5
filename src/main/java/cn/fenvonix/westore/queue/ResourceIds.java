/*
 * Re-exposes the module's generated R ids through nested holder classes grouped by resource kind,
 * so other code reads ResourceIds.LayoutRes and the like instead of R. Each field copies its R
 * value when its holder class is first initialized; nothing is computed or cached beyond that. A
 * resource renamed or removed in R breaks the matching field here at compile time, so both must
 * change together.
 */
package cn.fenvonix.westore.queue;

/**
 * The module's resource ids by kind; each one is the id in R.
 */
public final class ResourceIds {

    /**
     * Layout ids from R.layout; each field has the same name as the layout resource it points to,
     * and the value is what an inflater takes.
     */
    public static final class LayoutRes {
        public static final int acativity_mqtt_data = R.layout.acativity_mqtt_data;
        public static final int activity_bind_device = R.layout.activity_bind_device;
        public static final int activity_bluetooth_print = R.layout.activity_bluetooth_print;
        public static final int activity_queue_initialize = R.layout.activity_queue_initialize;
        public static final int activity_queue_main = R.layout.activity_queue_main;
        public static final int activity_webview = R.layout.activity_webview;
        public static final int fragment_queue_wait_info = R.layout.fragment_queue_wait_info;
        public static final int fragment_setup_queue = R.layout.fragment_setup_queue;
        public static final int fragment_statistics = R.layout.fragment_statistics;
        public static final int item_bluetooth_print_connection_style1 = R.layout.item_bluetooth_print_connection_style1;
        public static final int item_bluetooth_print_connection_style2 = R.layout.item_bluetooth_print_connection_style2;
        public static final int item_mqtt = R.layout.item_mqtt;
        public static final int item_queue_group = R.layout.item_queue_group;
        public static final int item_queue_wait_info_content = R.layout.item_queue_wait_info_content;
        public static final int item_queue_wait_info_head = R.layout.item_queue_wait_info_head;
        public static final int item_setup_queue_style1 = R.layout.item_setup_queue_style1;
        public static final int item_setup_queue_style2 = R.layout.item_setup_queue_style2;
        public static final int item_setup_queue_style3 = R.layout.item_setup_queue_style3;
        public static final int item_setup_queue_style4 = R.layout.item_setup_queue_style4;
        public static final int layout_title_bar_play = R.layout.layout_title_bar_play;
        public static final int view_load_more = R.layout.view_load_more;
        public static final int view_queue_group_list = R.layout.view_queue_group_list;
        public static final int view_title_bar_home_title = R.layout.view_title_bar_home_title;
    }

    /**
     * View ids from R.id for lookups inside inflated layouts; title_bar here holds the same value
     * as Id.title_bar.
     */
    public static final class IdRes {
        public static final int fragment_container = R.id.fragment_container;
        public static final int iv_indicator = R.id.iv_indicator;
        public static final int iv_play_icon = R.id.iv_play_icon;
        public static final int ll_statistics_table_print = R.id.ll_statistics_table_print;
        public static final int loadView = R.id.loadView;
        public static final int rv_group_list = R.id.rv_group_list;
        public static final int rv_list = R.id.rv_list;
        public static final int rv_mqtt = R.id.rv_mqtt;
        public static final int rv_setup_devices_bluetooth_print = R.id.rv_setup_devices_bluetooth_print;
        public static final int rv_setup_quenue = R.id.rv_setup_quenue;
        public static final int srl_refresh = R.id.srl_refresh;
        public static final int srl_refresh_mqtt = R.id.srl_refresh_mqtt;
        public static final int srl_refresh_setup_devices_bluetooth_print = R.id.srl_refresh_setup_devices_bluetooth_print;
        public static final int srl_refresh_setup_quenue = R.id.srl_refresh_setup_quenue;
        public static final int statistics_content = R.id.statistics_content;
        public static final int statistics_content_print = R.id.statistics_content_print;
        public static final int statistics_content_title = R.id.statistics_content_title;
        public static final int title_bar = R.id.title_bar;
        public static final int tv_bottom_print = R.id.tv_bottom_print;
        public static final int tv_group_name = R.id.tv_group_name;
        public static final int tv_mqtt_text = R.id.tv_mqtt_text;
        public static final int tv_people = R.id.tv_people;
        public static final int tv_shop_name = R.id.tv_shop_name;
        public static final int tv_statistics_date = R.id.tv_statistics_date;
        public static final int tv_statistics_print_date = R.id.tv_statistics_print_date;
        public static final int tv_title = R.id.tv_title;
        public static final int view = R.id.view;
    }

    /**
     * A second, smaller holder of R.id values; its title_bar equals IdRes.title_bar, so either
     * field finds the same view.
     */
    public static final class Id {
        public static final int title_bar = R.id.title_bar;
        public static final int tv_bind = R.id.tv_bind;
        public static final int tv_cancel = R.id.tv_cancel;
    }

    /**
     * String ids from R.string; these are ids, not text, so code must resolve them through a
     * Context or Resources before showing them.
     */
    public static final class StringRes {
        public static final int advanced_all_configuration = R.string.advanced_all_configuration;
        public static final int advanced_all_select1 = R.string.advanced_all_select1;
        public static final int advanced_all_select2 = R.string.advanced_all_select2;
        public static final int advanced_all_select3 = R.string.advanced_all_select3;
        public static final int advanced_network_mode = R.string.advanced_network_mode;
        public static final int advanced_voice_type1 = R.string.advanced_voice_type1;
        public static final int advanced_voice_type2 = R.string.advanced_voice_type2;
        public static final int advanced_voicen = R.string.advanced_voicen;
        public static final int audio_download_fail = R.string.audio_download_fail;
        public static final int audio_insert_fail = R.string.audio_insert_fail;
        public static final int base_srl_footer_failed = R.string.base_srl_footer_failed;
        public static final int base_srl_footer_finish = R.string.base_srl_footer_finish;
        public static final int base_srl_footer_load_more = R.string.base_srl_footer_load_more;
        public static final int base_srl_footer_loading = R.string.base_srl_footer_loading;
        public static final int base_srl_footer_nothing = R.string.base_srl_footer_nothing;
        public static final int cancel = R.string.cancel;
        public static final int close_connecting = R.string.close_connecting;
        public static final int connecting = R.string.connecting;
        public static final int db_synchronize_success = R.string.db_synchronize_success;
        public static final int mqtt_date = R.string.mqtt_date;
        public static final int no_network_error_service = R.string.no_network_error_service;
        public static final int no_statistics_data = R.string.no_statistics_data;
        public static final int print = R.string.print;
        public static final int print_error = R.string.print_error;
        public static final int print_success = R.string.print_success;
        public static final int print_test = R.string.print_test;
        public static final int printing = R.string.printing;
        public static final int setup_advanced_cable = R.string.setup_advanced_cable;
        public static final int setup_advanced_mobile_network = R.string.setup_advanced_mobile_network;
        public static final int setup_advanced_no_network = R.string.setup_advanced_no_network;
        public static final int setup_devices_bluetooth_print_connect_fail = R.string.setup_devices_bluetooth_print_connect_fail;
        public static final int setup_devices_bluetooth_print_disconnected = R.string.setup_devices_bluetooth_print_disconnected;
        public static final int setup_devices_bluetooth_print_test_devices = R.string.setup_devices_bluetooth_print_test_devices;
        public static final int setup_devices_bluetooth_print_test_prompt = R.string.setup_devices_bluetooth_print_test_prompt;
        public static final int setup_devices_bluetooth_speaker_connect_fail = R.string.setup_devices_bluetooth_speaker_connect_fail;
        public static final int setup_devices_bluetooth_speaker_connected = R.string.setup_devices_bluetooth_speaker_connected;
        public static final int setup_devices_bluetooth_speaker_disconnected = R.string.setup_devices_bluetooth_speaker_disconnected;
        public static final int setup_recording_automatic_voice_play = R.string.setup_recording_automatic_voice_play;
        public static final int setup_recording_cycle_time = R.string.setup_recording_cycle_time;
        public static final int setup_recording_login_automatic = R.string.setup_recording_login_automatic;
        public static final int setup_recording_order_automatic = R.string.setup_recording_order_automatic;
        public static final int setup_recording_voice_file = R.string.setup_recording_voice_file;
        public static final int setup_recording_voice_file_synchronize = R.string.setup_recording_voice_file_synchronize;
        public static final int setup_recording_voice_num = R.string.setup_recording_voice_num;
        public static final int setup_recording_volume = R.string.setup_recording_volume;
    }

    /**
     * Dimension ids from R.dimen; they are resource ids rather than sizes and need
     * Resources.getDimension or a similar call to yield pixels.
     */
    public static final class DimenRes {
        public static final int dp_1 = R.dimen.dp_1;
        public static final int dp_110 = R.dimen.dp_110;
        public static final int dp_16 = R.dimen.dp_16;
        public static final int dp_20 = R.dimen.dp_20;
        public static final int dp_250 = R.dimen.dp_250;
        public static final int dp_30 = R.dimen.dp_30;
        public static final int dp_35 = R.dimen.dp_35;
        public static final int dp_40 = R.dimen.dp_40;
        public static final int dp_90 = R.dimen.dp_90;
    }

    /**
     * Color ids from R.color; like the other holders these are ids, so a color must be resolved
     * through Resources or ContextCompat before it is drawn.
     */
    public static final class ColorRes {
        public static final int color_323232 = R.color.color_323232;
        public static final int color_666666 = R.color.color_666666;
        public static final int color_999999 = R.color.color_999999;
        public static final int color_F3F4F6 = R.color.color_F3F4F6;
        public static final int color_F6F6F6 = R.color.color_F6F6F6;
        public static final int color_F7F8FA = R.color.color_F7F8FA;
        public static final int color_FF2332 = R.color.color_FF2332;
        public static final int color_text_white = R.color.color_text_white;
    }

    /**
     * Drawable ids from R.drawable.
     */
    public static final class DrawableRes {
        public static final int corners0_f2f2f2 = R.drawable.corners0_f2f2f2;
        public static final int corners0_ffffff = R.drawable.corners0_ffffff;
        public static final int corners16_bottom_right_ffffff = R.drawable.corners16_bottom_right_ffffff;
        public static final int corners16_top_right_ffffff = R.drawable.corners16_top_right_ffffff;
        public static final int corners99_dad9de = R.drawable.corners99_dad9de;
        public static final int corners99_ff2332 = R.drawable.corners99_ff2332;
        /**
         * icon_setup_speaker sits here while icon_setup_printer sits in ImageRes; both are
         * R.drawable ids and resolve the same way.
         */
        public static final int icon_setup_speaker = R.drawable.icon_setup_speaker;
    }

    /**
     * Also R.drawable ids, kept in a holder apart from DrawableRes.
     */
    public static final class ImageRes {
        public static final int bg_print_connected = R.drawable.bg_print_connected;
        public static final int icon_setup_printer = R.drawable.icon_setup_printer;
    }
}
