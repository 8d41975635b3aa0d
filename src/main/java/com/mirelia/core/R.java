package com.mirelia.core;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_bookmark_empty_dark = 2131231167;
        public static int ic_download_white_24dp = 2131231202;

        public static int presse_push_icon_new = 2131231478;

        private drawable() {
        }
    }

    public final static class string {
        public static int ja = 2132018006;
        public static int shop_digital_abo_url = 2132018461;
        public static int login_error_unknown = 2132018039;
        public static int push_notification_bookmark_button = 2132018386;
        public static int share_url = 2132018458;
        public static int paid_content_info_web_url = 2132018229;
        public static int app_not_installed = 2132017222;

        public static int more_info = 2132018102;

        public static int gift_loading_message = 2132017959;
        public static int gift_onbaording_message_nonpremium = 2132017960;
        public static int gift_onbaording_message_nonuser = 2132017961;
        public static int gift_onbaording_message_premium = 2132017962;
        public static int gift_onbaording_title_nonpremium = 2132017963;
        public static int gift_onbaording_title_nonuser = 2132017964;
        public static int gift_onbaording_title_premium = 2132017965;
        public static int gift_share_text = 2132017967;
        public static int gift_used_dialog_message = 2132017968;
        public static int gift_used_dialog_message_oneleft = 2132017969;
        public static int gift_used_dialog_message_usedup = 2132017970;
        public static int gift_used_up_dialog_message = 2132017971;
        public static int gift_used_up_dialog_title = 2132017972;
        public static int gift_warning_message = 2132017973;
        public static int gift_warning_title = 2132017974;
        public static int gift_warning_yes_with_disable = 2132017975;

        public static int shop_url = 2132018462;
        public static int agb_url = 2132017214;

        public static int endpoint_ec_production = 2132017806;
        public static int endpoint_ec_stage = 2132017807;
        public static int endpoint_epaper = 2132017808;
        public static int endpoint_register = 2132017809;
        public static int endpoint_webservices = 2132017810;

        public static int epaper_cover = 2132017832;
        public static int jwp_video_url = 2132018007;
        public static int vimeo_video_url = 2132018569;
        public static int apa_video_url = 2132017218;
        public static int no_internet_share = 2132018201;
        public static int no_internet_title = 2132018202;

        public static int pref_key_animations = 2132018268;
        public static int pref_key_compact = 2132018272;
        public static int pref_key_dev_options = 2132018277;

        public static int pref_key_breaking_news = 2132018269;

        public static int push_notification_read_button = 2132018389;

        public static int article_share = 2132017275;
        public static int article_share_subject = 2132017277;
        public static int article_share_subject_title = 2132017278;

        public static int abbrechen = 2132017152;

        public static int smartad_interstitialpage_info_title = 2132018467;

        public static int ok = 2132018219;

        public static int vielendank = 2132018568;
        public static int anmelden = 2132017217;

        private string() {
        }

    }

    public final static class color {
        public static int brand1000 = 2131099741;

        public static int presse_blue = 2131100728;

        public static int channel_header_underline = 2131099817;

        public static int button_blue_disabled = 2131099788;
        public static int ic_launcher_background = 2131100023;

        private color() {
        }
    }

    public final static class integer {
        public static int rating_interval = 2131427420;
        private integer() {
        }
    }

    public final static class mipmap {
        public static int ic_launcher = 2131755009;
        public static int ic_launcher_foreground = 2131755010;
        public static int ic_launcher_round = 2131755011;

        private mipmap() {
        }
    }

    public final static class style {
        public static int AlertDialogTheme = 2132082691;

        private style() {
        }
    }
}
