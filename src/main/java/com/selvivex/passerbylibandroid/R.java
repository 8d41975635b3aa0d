package com.selvivex.passerbylibandroid;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int ambientEnabled = 2130772026;
        public static int buttonSize = 2130772134;
        public static int cameraBearing = 2130772139;
        public static int cameraMaxZoomPreference = 2130772140;
        public static int cameraMinZoomPreference = 2130772141;
        public static int cameraTargetLat = 2130772142;
        public static int cameraTargetLng = 2130772143;
        public static int cameraTilt = 2130772144;
        public static int cameraZoom = 2130772145;
        public static int circleCrop = 2130772203;
        public static int colorScheme = 2130772282;
        public static int imageAspectRatio = 2130772644;
        public static int imageAspectRatioAdjust = 2130772645;
        public static int latLngBoundsNorthEastLatitude = 2130772706;
        public static int latLngBoundsNorthEastLongitude = 2130772707;
        public static int latLngBoundsSouthWestLatitude = 2130772708;
        public static int latLngBoundsSouthWestLongitude = 2130772709;
        public static int liteMode = 2130772807;
        public static int mapType = 2130772813;
        public static int scopeUris = 2130773083;
        public static int uiCompass = 2130773407;
        public static int uiMapToolbar = 2130773408;
        public static int uiRotateGestures = 2130773409;
        public static int uiScrollGestures = 2130773410;
        public static int uiTiltGestures = 2130773412;
        public static int uiZoomControls = 2130773413;
        public static int uiZoomGestures = 2130773414;
        public static int useViewLifecycle = 2130773434;
        public static int zOrderOnTop = 2130773483;

        private attr() {
        }
    }

    public static final class color {
        public static int common_google_signin_btn_text_dark = 2131099855;
        public static int common_google_signin_btn_text_dark_default = 2131099856;
        public static int common_google_signin_btn_text_dark_disabled = 2131099857;
        public static int common_google_signin_btn_text_dark_focused = 2131099858;
        public static int common_google_signin_btn_text_dark_pressed = 2131099859;
        public static int common_google_signin_btn_text_light = 2131099860;
        public static int common_google_signin_btn_text_light_default = 2131099861;
        public static int common_google_signin_btn_text_light_disabled = 2131099862;
        public static int common_google_signin_btn_text_light_focused = 2131099863;
        public static int common_google_signin_btn_text_light_pressed = 2131099864;
        public static int common_google_signin_btn_tint = 2131099865;

        private color() {
        }
    }

    public static final class drawable {
        public static int common_full_open_on_phone = 2131230929;
        public static int common_google_signin_btn_icon_dark = 2131230930;
        public static int common_google_signin_btn_icon_dark_focused = 2131230931;
        public static int common_google_signin_btn_icon_dark_normal = 2131230932;
        public static int common_google_signin_btn_icon_dark_normal_background = 2131230933;
        public static int common_google_signin_btn_icon_disabled = 2131230934;
        public static int common_google_signin_btn_icon_light = 2131230935;
        public static int common_google_signin_btn_icon_light_focused = 2131230936;
        public static int common_google_signin_btn_icon_light_normal = 2131230937;
        public static int common_google_signin_btn_icon_light_normal_background = 2131230938;
        public static int common_google_signin_btn_text_dark = 2131230939;
        public static int common_google_signin_btn_text_dark_focused = 2131230940;
        public static int common_google_signin_btn_text_dark_normal = 2131230941;
        public static int common_google_signin_btn_text_dark_normal_background = 2131230942;
        public static int common_google_signin_btn_text_disabled = 2131230943;
        public static int common_google_signin_btn_text_light = 2131230944;
        public static int common_google_signin_btn_text_light_focused = 2131230945;
        public static int common_google_signin_btn_text_light_normal = 2131230946;
        public static int common_google_signin_btn_text_light_normal_background = 2131230947;
        public static int googleg_disabled_color_18 = 2131231088;
        public static int googleg_standard_color_18 = 2131231089;

        private drawable() {
        }
    }

    public static final class id {
        public static int adjust_height = 2131361909;
        public static int adjust_width = 2131361910;
        public static int auto = 2131361947;
        public static int button = 2131362015;
        public static int center = 2131362071;
        public static int dark = 2131362160;
        public static int hybrid = 2131362391;
        public static int icon_only = 2131362395;
        public static int light = 2131362538;
        public static int match_parent = 2131362585;
        public static int none = 2131362693;
        public static int normal = 2131362694;
        public static int progressBar = 2131362835;
        public static int radio = 2131362853;
        public static int satellite = 2131362920;
        public static int slide = 2131363002;
        public static int standard = 2131363033;
        public static int terrain = 2131363106;
        public static int text = 2131363107;
        public static int text2 = 2131363108;
        public static int toolbar = 2131363242;
        public static int wide = 2131363445;
        public static int wrap_content = 2131363450;

        private id() {
        }
    }

    public static final class integer {
        public static int google_play_services_version = 2131427348;

        private integer() {
        }
    }

    public static final class string {
        public static int app_name = 2132017220;
        public static int common_google_play_services_enable_button = 2132017483;
        public static int common_google_play_services_enable_text = 2132017484;
        public static int common_google_play_services_enable_title = 2132017485;
        public static int common_google_play_services_install_button = 2132017486;
        public static int common_google_play_services_install_text = 2132017487;
        public static int common_google_play_services_install_title = 2132017488;
        public static int common_google_play_services_notification_channel_name = 2132017489;
        public static int common_google_play_services_notification_ticker = 2132017490;
        public static int common_google_play_services_unknown_issue = 2132017491;
        public static int common_google_play_services_unsupported_text = 2132017492;
        public static int common_google_play_services_update_button = 2132017493;
        public static int common_google_play_services_update_text = 2132017494;
        public static int common_google_play_services_update_title = 2132017495;
        public static int common_google_play_services_updating_text = 2132017496;
        public static int common_google_play_services_wear_update_text = 2132017497;
        public static int common_open_on_phone = 2132017498;
        public static int common_signin_button_text = 2132017499;
        public static int common_signin_button_text_long = 2132017500;
        public static int fcm_fallback_notification_channel_label = 2132017934;
        public static int tagmanager_preview_dialog_button = 2132018481;
        public static int tagmanager_preview_dialog_message = 2132018482;
        public static int tagmanager_preview_dialog_title = 2132018483;

        private string() {
        }
    }

    public static final class styleable {
        public static int LoadingImageView_circleCrop = 0;
        public static int LoadingImageView_imageAspectRatio = 1;
        public static int LoadingImageView_imageAspectRatioAdjust = 2;
        public static int MapAttrs_ambientEnabled = 0;
        public static int MapAttrs_backgroundColor = 1;
        public static int MapAttrs_cameraBearing = 2;
        public static int MapAttrs_cameraMaxZoomPreference = 3;
        public static int MapAttrs_cameraMinZoomPreference = 4;
        public static int MapAttrs_cameraTargetLat = 5;
        public static int MapAttrs_cameraTargetLng = 6;
        public static int MapAttrs_cameraTilt = 7;
        public static int MapAttrs_cameraZoom = 8;
        public static int MapAttrs_latLngBoundsNorthEastLatitude = 9;
        public static int MapAttrs_latLngBoundsNorthEastLongitude = 10;
        public static int MapAttrs_latLngBoundsSouthWestLatitude = 11;
        public static int MapAttrs_latLngBoundsSouthWestLongitude = 12;
        public static int MapAttrs_liteMode = 13;
        public static int MapAttrs_mapId = 14;
        public static int MapAttrs_mapType = 15;
        public static int MapAttrs_uiCompass = 16;
        public static int MapAttrs_uiMapToolbar = 17;
        public static int MapAttrs_uiRotateGestures = 18;
        public static int MapAttrs_uiScrollGestures = 19;
        public static int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;
        public static int MapAttrs_uiTiltGestures = 21;
        public static int MapAttrs_uiZoomControls = 22;
        public static int MapAttrs_uiZoomGestures = 23;
        public static int MapAttrs_useViewLifecycle = 24;
        public static int MapAttrs_zOrderOnTop = 25;
        public static int SignInButton_buttonSize = 0;
        public static int SignInButton_colorScheme = 1;
        public static int SignInButton_scopeUris = 2;
        public static int[] LoadingImageView = {2130772203, 2130772644, 2130772645};
        public static int[] MapAttrs = {2130772026, 2130772054, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144, 2130772145, 2130772706, 2130772707, 2130772708, 2130772709, 2130772807, 2130772812, 2130772813, 2130773407, 2130773408, 2130773409, 2130773410, 2130773411, 2130773412, 2130773413, 2130773414, 2130773434, 2130773483};
        public static int[] SignInButton = {2130772134, 2130772282, 2130773083};

        private styleable() {
        }
    }
}
