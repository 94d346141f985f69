package com.jalnoren.pluginbase;

public final class R {
    public static final class anim {
        public anim() {
        }

        public static final int ani_loading_dialog = 2131034112;
        public static final int fade_in = 2131034113;
        public static final int fade_out = 2131034114;
        public static final int slide_left_in = 2131034115;
        public static final int slide_left_out = 2131034116;
        public static final int slide_right_in = 2131034117;
        public static final int slide_right_out = 2131034118;
    }

    public static final class attr {
        public attr() {
        }

        public static final int crvColor = 2130771968;
        public static final int layoutManager = 2130771969;
        public static final int reverseLayout = 2130771971;
        public static final int spanCount = 2130771970;
        public static final int stackFromEnd = 2130771972;
        public static final int tpbColor = 2130771974;
        public static final int tpbText = 2130771973;
        public static final int tpbTextSize = 2130771975;
    }

    public static final class color {
        public color() {
        }

        public static final int text_bg = 2131361809;
    }

    public static final class dimen {
        public dimen() {
        }

        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230722;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230723;
        public static final int item_touch_helper_swipe_escape_velocity = 2131230724;
    }

    public static final class drawable {
        public drawable() {
        }

        public static final int bb_bbad_progress_textview_style = 2130837505;
        public static final int bb_progress_bus_anim = 2130837506;
        public static final int native_ad_frame = 2130837514;
    }

    public static final class id {
        public id() {
        }

        public static final int activity_main = 2131427456;
        public static final int bb_bbad_frame_view = 2131427430;
        public static final int bb_bbad_frame_view_btn_close = 2131427414;
        public static final int bb_bbad_loading_imageview = 2131427415;
        public static final int bb_bbad_loading_view = 2131427428;
        public static final int bb_bbad_native_bottomad = 2131427417;
        public static final int bb_bbad_native_close_btn = 2131427423;
        public static final int bb_bbad_native_content = 2131427416;
        public static final int bb_bbad_native_content_button = 2131427419;
        public static final int bb_bbad_native_content_image = 2131427418;
        public static final int bb_bbad_native_frame = 2131427421;
        public static final int bb_bbad_native_frame_ad = 2131427422;
        public static final int bb_bbad_progress_view = 2131427429;
        public static final int bb_bbad_progress_view_textview = 2131427424;
        public static final int bb_bbad_video_view = 2131427427;
        public static final int bb_bbad_video_view_bbvideoview = 2131427425;
        public static final int bb_bbad_web_view = 2131427426;
        public static final int bb_bbad_web_view_webview = 2131427431;
        public static final int bb_custom_dialog_exit_btn_cancel = 2131427435;
        public static final int bb_custom_dialog_exit_btn_exit = 2131427434;
        public static final int bb_custom_dialog_exit_image_button = 2131427433;
        public static final int bb_custom_dialog_exit_textview_title = 2131427432;
        public static final int bb_custom_dialog_invoke_btn_cancel = 2131427439;
        public static final int bb_custom_dialog_invoke_btn_invoke = 2131427438;
        public static final int bb_custom_dialog_invoke_textview_content = 2131427437;
        public static final int bb_custom_dialog_invoke_textview_title = 2131427436;
        public static final int bb_html_adview_content_02 = 2131427442;
        public static final int bb_html_adview_content_02_bottom = 2131427445;
        public static final int bb_html_adview_content_02_top = 2131427443;
        public static final int bb_html_adview_frame = 2131427440;
        public static final int bb_html_adview_frame_01 = 2131427441;
        public static final int bb_html_adview_frame_03 = 2131427446;
        public static final int bb_html_adview_webview = 2131427444;
        public static final int bb_html_adview_webview_banner = 2131427447;
        public static final int fl_content = 2131427338;
        public static final int fl_title_right = 2131427412;
        public static final int iv_ad_logo = 2131427420;
        public static final int iv_back = 2131427410;
        public static final int item_touch_helper_previous_elevation = 2131427337;
        public static final int pb = 2131427457;
        public static final int tv = 2131427458;
        public static final int tv_title = 2131427411;
        public static final int v_shadow = 2131427413;
    }

    public static final class layout {
        public layout() {
        }

        public static final int act_bb_parent = 2130968576;
        public static final int actionbar_bb_parent = 2130968584;
        public static final int bb_bbad_frame_view = 2130968585;
        public static final int bb_bbad_loading_view = 2130968586;
        public static final int bb_bbad_native_view = 2130968587;
        public static final int bb_bbad_progress_view = 2130968588;
        public static final int bb_bbad_video_view = 2130968589;
        public static final int bb_bbad_view = 2130968590;
        public static final int bb_bbad_web_view = 2130968591;
        public static final int bb_custom_dialog_exit = 2130968592;
        public static final int bb_custom_dialog_invoke = 2130968593;
        public static final int bb_html_adview = 2130968594;
        public static final int bb_html_adview_banner = 2130968595;
        public static final int dialog_loading = 2130968598;
    }

    public static final class mipmap {
        public mipmap() {
        }

        public static final int jalnoren_web_back_button = 2130903042;
        public static final int jalnoren_web_net_error = 2130903044;
        public static final int jalnoren_web_no_network = 2130903045;
        public static final int black = 2130903053;
        public static final int btnback = 2130903056;
        public static final int bus_anim_1 = 2130903057;
        public static final int bus_anim_2 = 2130903058;
        public static final int bus_anim_3 = 2130903059;
        public static final int bus_anim_4 = 2130903060;
        public static final int bus_anim_5 = 2130903061;
        public static final int frame_ad = 2130903064;
        public static final int ic_close_ad = 2130903069;
        public static final int ic_close_ad_v = 2130903070;
        public static final int ic_launcher = 2130903074;
        public static final int iv_back = 2130903086;
        public static final int native_ad_close_btn = 2130903100;
        public static final int native_ad_frame = 2130903101;
        public static final int native_ad_frame_vertical = 2130903102;
        public static final int native_amusement = 2130903103;
        public static final int native_amusement_v = 2130903104;
        public static final int nativead_babybusworld = 2130903105;
        public static final int nativead_babybusworld_v = 2130903106;
        public static final int nativead_worldland = 2130903107;
        public static final int nativead_worldland_v = 2130903108;
        public static final int trans = 2130903109;
        public static final int tsa_ad_logo = 2130903110;
        public static final int use_ad_jalnoren_blue = 2130903111;
        public static final int use_ad_jalnoren_wihte = 2130903112;
        public static final int use_ad_close_btn = 2130903113;
        public static final int use_ad_video_frame = 2130903114;
        public static final int video_ad_default_a005 = 2130903115;
        public static final int video_ad_default_a005_vertical = 2130903116;
    }

    public static final class raw {
        public raw() {
        }

        public static final int no_wifi_qiqi = 2131099649;
        public static final int nowifi_zh = 2131099650;
        public static final int unlock_click = 2131099653;
    }

    public static final class string {
        public string() {
        }

        public static final int app_name = 2131296268;
        public static final int bb_downloading = 2131296347;
        public static final int bb_network_not_available = 2131296284;
        public static final int bb_please_turn_on_wifi = 2131296286;
        public static final int bb_ready_to_download = 2131296289;
        public static final int bb_turn_on_wifi = 2131296348;
        public static final int bbad_loading = 2131296292;
        public static final int bbad_video_will_start_in = 2131296294;
        public static final int drm_message_dialog_check_failed = 2131296256;
        public static final int drm_message_dialog_gamebox_not_agreed = 2131296257;
        public static final int drm_message_dialog_get_drm_sign_failed = 2131296258;
        public static final int drm_message_dialog_get_drm_sign_failed_no_internet = 2131296259;
        public static final int drm_message_dialog_hiapp_not_agreed = 2131296260;
        public static final int drm_message_dialog_hiapp_not_installed = 2131296261;
        public static final int drm_message_dialog_loading = 2131296262;
        public static final int drm_message_dialog_not_logged = 2131296263;
        public static final int drm_message_dialog_user_interrupt = 2131296264;
    }

    public static final class style {
        public style() {
        }

        public static final int Dialog = 2131165185;
    }

    public static final class styleable {
        public styleable() {
        }

        public static final int[] CircleProgressView = new int[]{2130771968};
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130771969, 2130771970, 2130771971, 2130771972};
        public static final int CircleProgressView_crvColor = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] TextProgressBar = new int[]{2130771973, 2130771974, 2130771975};
        public static final int TextProgressBar_tpbColor = 1;
        public static final int TextProgressBar_tpbText = 0;
        public static final int TextProgressBar_tpbTextSize = 2;
    }
}
