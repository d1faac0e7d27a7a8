package com.vellelix.kingwallpaper.wallpaper;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int bgMenuLeft_Dark = 0x7f06003a;
        public static int bgMenuLeft_Light = 0x7f06003b;
        public static int black = 0x7f06003c;
        public static int gray_1 = 0x7f060086;
        public static int gray_2 = 0x7f060087;
        public static int gray_3 = 0x7f060088;
        public static int gray_4 = 0x7f060089;
        public static int gray_5 = 0x7f06008a;
        public static int gray_6 = 0x7f06008b;
        public static int gray_7 = 0x7f06008c;
        public static int gray_8 = 0x7f06008d;
        public static int gray_9 = 0x7f06008e;
        public static int purple_200 = 0x7f060326;
        public static int purple_500 = 0x7f060327;
        public static int purple_700 = 0x7f060328;
        public static int teal_200 = 0x7f060335;
        public static int teal_700 = 0x7f060336;
        public static int transparent = 0x7f060339;
        public static int white = 0x7f06033a;
    }

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 0x7f070051;
        public static int activity_vertical_margin = 0x7f070052;
        public static int fab_margin = 0x7f0700c0;
        public static int nav_header_height = 0x7f070336;
        public static int nav_header_vertical_spacing = 0x7f070337;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_category_home = 0x7f080103;
        public static int bg_left_slide = 0x7f080104;
        public static int bg_select_tab = 0x7f080105;
        public static int copy = 0x7f080121;
        public static int ic_apply_bg = 0x7f080129;
        public static int ic_apply_bg_all = 0x7f08012a;
        public static int ic_apply_bg_home = 0x7f08012b;
        public static int ic_apply_bg_lock = 0x7f08012c;
        public static int ic_arrow_up_list = 0x7f08012e;
        public static int ic_back = 0x7f08012f;
        public static int ic_btn_close = 0x7f080130;
        public static int ic_btn_share = 0x7f080131;
        public static int ic_download_bg = 0x7f080134;
        public static int ic_favorite_off = 0x7f080135;
        public static int ic_favorite_on = 0x7f080136;
        public static int ic_image_full_hd = 0x7f080137;
        public static int ic_image_hight_quality = 0x7f080138;
        public static int ic_launcher = 0x7f08013a;
        public static int ic_launcher_background = 0x7f08013b;
        public static int ic_link_accdev = 0x7f08013c;
        public static int ic_link_policy = 0x7f08013d;
        public static int ic_link_rate = 0x7f08013e;
        public static int ic_menu_camera = 0x7f080142;
        public static int ic_menu_favorite = 0x7f080143;
        public static int ic_menu_gallery = 0x7f080144;
        public static int ic_menu_slideshow = 0x7f080145;
        public static int ic_setting_theme = 0x7f08014b;
        public static int ic_share_app = 0x7f08014c;
        public static int side_nav_bar = 0x7f080194;
        public static int splash = 0x7f080195;
    }

    public static final class id {
        private id() {}

        public static int appBarLayout = 0x7f0a0085;
        public static int btn_apply_wallpaper = 0x7f0a00b5;
        public static int btn_back = 0x7f0a00b6;
        public static int btn_download_wallpaper = 0x7f0a00b7;
        public static int btn_favorite_status = 0x7f0a00b8;
        public static int btn_fullhd_image = 0x7f0a00b9;
        public static int btn_hide_more_images = 0x7f0a00ba;
        public static int btn_original_image = 0x7f0a00bb;
        public static int btn_set_bg_all = 0x7f0a00bc;
        public static int btn_set_bg_home = 0x7f0a00bd;
        public static int btn_set_bg_lock = 0x7f0a00be;
        public static int btn_share_image = 0x7f0a00bf;
        public static int content_frame = 0x7f0a00dd;
        public static int drawer_layout = 0x7f0a0106;
        public static int ic_link_policy = 0x7f0a0142;
        public static int ic_link_rate = 0x7f0a0143;
        public static int ic_menu_favorite = 0x7f0a0144;
        public static int ic_more_app = 0x7f0a0145;
        public static int ic_setting_theme = 0x7f0a0146;
        public static int ic_share_app = 0x7f0a0147;
        public static int imageView = 0x7f0a014f;
        public static int item_clock_digital_2cham = 0x7f0a015a;
        public static int item_clock_digital_bg = 0x7f0a015b;
        public static int item_clock_digital_hour = 0x7f0a015c;
        public static int item_clock_digital_layout = 0x7f0a015d;
        public static int item_clock_digital_min = 0x7f0a015e;
        public static int layout_button = 0x7f0a0164;
        public static int layout_dialog = 0x7f0a0165;
        public static int layout_item = 0x7f0a0166;
        public static int layout_title = 0x7f0a0167;
        public static int layout_title_more = 0x7f0a0168;
        public static int layout_title_top = 0x7f0a0169;
        public static int left_drawer = 0x7f0a016c;
        public static int left_drawer_top = 0x7f0a016d;
        public static int list_category_left = 0x7f0a0175;
        public static int progressBar = 0x7f0a01f3;
        public static int recyclerView = 0x7f0a01f9;
        public static int rootAdBanner = 0x7f0a0205;
        public static int switch_theme_dark = 0x7f0a024d;
        public static int tabs = 0x7f0a024f;
        public static int toolbar = 0x7f0a0273;
        public static int txtTitle = 0x7f0a0280;
        public static int txt_besthd_dialog = 0x7f0a0281;
        public static int txt_fullhd_dialog = 0x7f0a0282;
        public static int txt_link_policy = 0x7f0a0283;
        public static int txt_link_rate = 0x7f0a0284;
        public static int txt_menu_favorite = 0x7f0a0285;
        public static int txt_more_app = 0x7f0a0286;
        public static int txt_setting_theme = 0x7f0a0287;
        public static int txt_share_app = 0x7f0a0288;
        public static int txt_title = 0x7f0a0289;
        public static int txt_title_all_category = 0x7f0a028a;
        public static int txt_title_more_images = 0x7f0a028b;
        public static int viewBottom = 0x7f0a0293;
        public static int viewPager = 0x7f0a0294;
        public static int viewTouchMove = 0x7f0a0295;
    }

    public static final class layout {
        private layout() {}

        public static int activity_favorite = 0x7f0d001c;
        public static int activity_main = 0x7f0d001d;
        public static int activity_set_wallpaper = 0x7f0d001e;
        public static int activity_test_main = 0x7f0d001f;
        public static int activity_view_image = 0x7f0d0020;
        public static int ads_popup_welcome = 0x7f0d0022;
        public static int bottom_sheet_select_quality_image = 0x7f0d0030;
        public static int fragment_home = 0x7f0d0044;
        public static int home_child_fragment = 0x7f0d0045;
        public static int home_image_item = 0x7f0d0046;
        public static int item_left_category = 0x7f0d0047;
        public static int item_live_clock_digital = 0x7f0d0048;
        public static int splash_activity = 0x7f0d0097;
        public static int view_image_fragment = 0x7f0d0099;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f100000;
    }

    public static final class string {
        private string() {}

        public static int action_settings = 0x7f13001b;
        public static int app_name = 0x7f130053;
        public static int menu_gallery = 0x7f1300a7;
        public static int menu_home = 0x7f1300a8;
        public static int menu_slideshow = 0x7f1300a9;
        public static int nav_header_desc = 0x7f1300ed;
        public static int nav_header_subtitle = 0x7f1300ee;
        public static int nav_header_title = 0x7f1300ef;
        public static int navigation_drawer_close = 0x7f1300f0;
        public static int navigation_drawer_open = 0x7f1300f1;
    }

    public static final class style {
        private style() {}

        public static int ThemeOverlay_MySwitchCompat = 0x7f14030b;
        public static int Theme_Wallpaper = 0x7f140295;
        public static int Theme_Wallpaper_AppBarOverlay = 0x7f140296;
        public static int Theme_Wallpaper_NoActionBar = 0x7f140297;
        public static int Theme_Wallpaper_PopupOverlay = 0x7f140298;
    }

    public static final class xml {
        private xml() {}

        public static int mywallpaper = 0x7f160001;
        public static int prefs = 0x7f160002;
    }
}
