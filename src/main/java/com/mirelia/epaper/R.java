package com.mirelia.epaper;

public final class R {

    public static final class style {
        public static int AlertDialogThemeEpaper = 2132082692;
        public static int BottomSheetTextInputEditTextStyle = 2132082981;
        public static int BottomSheetTextInputStyle = 2132082982;
        public static int CCIAppTheme_AppCompat = 2132082984;
        public static int MireLiaToolbar = 2132083036;
        public static int LoginButton = 2132083088;
        public static int LoginButtonPrimary = 2132083089;
        public static int LoginButtonSecondary = 2132083090;
        public static int MySectionToolbar = 2132083129;
        public static int PositiveButtonStyleEpaper = 2132083151;
        public static int PresseTabLayout = 2132083186;
        public static int TabText = 2132083266;
        public static int epaper_archive_bottomsheet = 2132084025;
        public static int epaper_archive_bottomsheet_shape = 2132084026;
        public static int epaper_archive_datepicker = 2132084027;
        public static int epaper_archive_subtitle = 2132084028;
        public static int epaper_date = 2132084029;
        public static int epaper_overview_button = 2132084030;
        public static int epaper_overview_subtitle = 2132084031;
        public static int font_template = 2132084032;
        public static int purchase_headlines = 2132084074;
        public static int purchase_info = 2132084075;
        public static int purchase_item1 = 2132084076;
        public static int purchase_item2 = 2132084077;
        public static int subDialogTitle = 2132084088;

        private style() {
        }
    }

    public static final class string {
        public static int article_purchase_already_subscribed_login = 2132017258;
        public static int article_purchase_already_subscribed_title = 2132017260;
        public static int author_followed = 2132017284;
        public static int bottom_sheet_epaper_hint = 2132017328;
        public static int bottom_sheet_epaper_submit = 2132017329;
        public static int bottom_sheet_epaper_text = 2132017330;
        public static int bottom_sheet_epaper_title = 2132017331;
        public static int bottom_sheet_register_back = 2132017371;
        public static int buy_abo_bottomsheet_info_dot = 2132017386;
        public static int buy_abo_bottomsheet_info_text1 = 2132017387;
        public static int buy_abo_bottomsheet_info_text2 = 2132017388;
        public static int buy_abo_bottomsheet_info_text3 = 2132017389;
        public static int buy_abo_bottomsheet_subs_title = 2132017391;
        public static int buy_abo_bottomsheet_subs_title_only_premium = 2132017392;
        public static int dialog_loading_userdata = 2132017571;
        public static int epaper_abo_already_bought = 2132017812;
        public static int epaper_aktuell = 2132017813;
        public static int epaper_already_access = 2132017814;
        public static int epaper_archiv = 2132017815;
        public static int epaper_archive_datepicker_title = 2132017816;
        public static int epaper_archive_epaper_title = 2132017817;
        public static int epaper_archive_no_results = 2132017818;
        public static int epaper_archive_open_no_internet = 2132017819;
        public static int epaper_archive_title = 2132017820;
        public static int epaper_bookmark = 2132017821;
        public static int epaper_bookmark_no_article_found_with_this_id = 2132017822;
        public static int epaper_bookmark_not_downloaded_btn_cancel = 2132017823;
        public static int epaper_bookmark_not_downloaded_btn_download = 2132017824;
        public static int epaper_bookmark_not_downloaded_message = 2132017825;
        public static int epaper_bookmark_not_downloaded_title = 2132017826;
        public static int epaper_bottomsheet_info_dot = 2132017827;
        public static int epaper_bottomsheet_info_text1 = 2132017828;
        public static int epaper_bottomsheet_info_text2 = 2132017829;
        public static int epaper_bottomsheet_info_text3 = 2132017830;
        public static int epaper_bug_abo_title = 2132017831;
        public static int epaper_dialog_delete_msg_multiple_selected = 2132017833;
        public static int epaper_dialog_delete_msg_one_selected = 2132017834;
        public static int epaper_dialog_delete_title = 2132017835;
        public static int epaper_download_error = 2132017836;
        public static int epaper_empty = 2132017837;
        public static int epaper_error = 2132017838;
        public static int epaper_get_error = 2132017839;
        public static int epaper_get_success = 2132017840;
        public static int epaper_kiosk_abonnement_kaufen = 2132017841;
        public static int epaper_kiosk_ausgabe_kaufen = 2132017842;
        public static int epaper_kiosk_fuer_kunden_mit_abo_key = 2132017843;
        public static int epaper_kiosk_ich_bin_abonnent = 2132017844;
        public static int epaper_login = 2132017845;
        public static int epaper_meine = 2132017846;
        public static int epaper_mysection_menu_cancel = 2132017847;
        public static int epaper_mysection_menu_delete = 2132017848;
        public static int epaper_mysection_menu_edit = 2132017849;
        public static int epaper_mysection_menu_select_all = 2132017850;
        public static int epaper_mysection_nothing_saved = 2132017851;
        public static int epaper_no_internet = 2132017852;
        public static int epaper_overview_button_archive = 2132017853;
        public static int epaper_overview_magazine = 2132017854;
        public static int epaper_overview_showcase = 2132017855;
        public static int epaper_overview_snackbar_delete_icon = 2132017856;
        public static int epaper_overview_snackbar_delete_issue = 2132017857;
        public static int epaper_overview_special_issues = 2132017858;
        public static int epaper_patch_already_in_use = 2132017859;
        public static int epaper_patch_error = 2132017860;
        public static int epaper_patch_invalid = 2132017861;
        public static int epaper_patch_progress = 2132017862;
        public static int epaper_portal_page_no_internet = 2132017863;
        public static int epaper_portalpage = 2132017864;
        public static int epaper_product_not_available = 2132017865;
        public static int epaper_share_crop = 2132017866;
        public static int epaper_show_more = 2132017867;
        public static int follow_author = 2132017940;
        public static int nav_drawer_epaper = 2132018171;
        public static int purchase_epaper_button = 2132018378;
        public static int purchase_epaper_button_annually = 2132018379;
        public static int purchase_epaper_button_monthly = 2132018380;
        public static int purchase_epaper_subs_title = 2132018381;
        public static int purchase_epaper_subtitle = 2132018382;
        public static int purchase_epaper_title = 2132018383;

        private string() {
        }
    }

    public static final class menu {
        public static int fragment_epaper_mysection = 2131689479;

        private menu() {
        }
    }

    public static final class layout {
        public static int epaper_archive_item_placeholder = 2131558593;
        public static int epaper_overview_delete_popup = 2131558594;
        public static int fragment_activty_sheet_epaper = 2131558613;
        public static int fragment_e_paper_detail = 2131558622;
        public static int fragment_epaper = 2131558623;
        public static int fragment_epaper_archive_bottomsheet = 2131558624;
        public static int fragment_epaper_mysection = 2131558625;
        public static int fragment_epaper_overview = 2131558626;
        public static int item_purchase_style1 = 2131558673;
        public static int item_purchase_style2 = 2131558674;
        public static int item_purchase_style3 = 2131558675;
        public static int item_purchase_style4 = 2131558676;
        public static int menu_epaper_mysection_select = 2131558736;
        public static int tab_layout = 2131558882;
        public static int viewholder_epaper = 2131558893;

        private layout() {
        }
    }

    public static final class id {
        public static int btnArchive = 2131361986;
        public static int btnBuyFirst = 2131361989;
        public static int btnBuyOnlyPremium = 2131361990;
        public static int btnBuySecond = 2131361991;
        public static int btn_next = 2131362008;
        public static int button = 2131362015;
        public static int card = 2131362065;
        public static int checkBox = 2131362080;
        public static int clArchive = 2131362087;
        public static int cvEpaper = 2131362159;
        public static int epaper = 2131362244;
        public static int epaperLatest = 2131362245;
        public static int et_epaper = 2131362250;
        public static int flBlur = 2131362326;
        public static int flDelete = 2131362327;
        public static int flEmpty = 2131362328;
        public static int flEpaperOverview = 2131362329;
        public static int head_text = 2131362369;
        public static int issue = 2131362467;
        public static int issueLeft = 2131362468;
        public static int issueRight = 2131362469;
        public static int itemCancel = 2131362471;
        public static int itemDelete = 2131362472;
        public static int itemEdit = 2131362473;
        public static int itemSelectAll = 2131362474;
        public static int ivClose = 2131362482;
        public static int ivEpaper = 2131362486;
        public static int ivLogo = 2131362493;
        public static int llIssue = 2131362559;
        public static int llPopup = 2131362562;
        public static int placeholderMagazine = 2131362740;
        public static int placeholderShowcase = 2131362741;
        public static int progress = 2131362834;
        public static int progressBar = 2131362835;
        public static int progressMySection = 2131362836;
        public static int purchase_container_layout = 2131362840;
        public static int purchase_permium_layout = 2131362844;
        public static int rvEpaper = 2131362895;
        public static int rvEpaperAll = 2131362896;
        public static int rvIssues = 2131362898;
        public static int rvMagazine = 2131362899;
        public static int rvShowCase = 2131362903;
        public static int rvSpecialIssues = 2131362904;
        public static int svArchive = 2131363059;
        public static int swipeRefreshLayout = 2131363064;
        public static int tabFrame = 2131363086;
        public static int tabText = 2131363088;
        public static int tabTextUnderLine = 2131363089;
        public static int text_back = 2131363121;
        public static int tlEpaper = 2131363234;
        public static int tvDate = 2131363270;
        public static int tvDot1 = 2131363272;
        public static int tvDot2 = 2131363273;
        public static int tvDot3 = 2131363274;
        public static int tvInfo = 2131363288;
        public static int tvInfo1 = 2131363289;
        public static int tvInfo2 = 2131363290;
        public static int tvInfo3 = 2131363291;
        public static int tvMagazine = 2131363295;
        public static int tvNoInternetConnection = 2131363297;
        public static int tvNoResults = 2131363298;
        public static int tvShowcase = 2131363308;
        public static int tvSpecialIssues = 2131363309;
        public static int tvTitle = 2131363316;
        public static int tv_already_subscriber = 2131363321;
        public static int tv_already_subscriber_title = 2131363322;
        public static int vpEpaper = 2131363438;

        private id() {
        }
    }

    public static final class font {
        public static int mabry_bold_pro = 2131296259;
        public static int mabry_medium_pro = 2131296260;
        public static int mabry_regular_pro = 2131296261;

        private font() {
        }
    }

    public static final class drawable {
        public static int background_border_green = 2131230864;
        public static int background_border_white = 2131230865;
        public static int bullet_point = 2131230896;
        public static int epaper_archive_bottomsheet_shape = 2131230996;
        public static int epaper_archive_date_shape = 2131230997;
        public static int epaper_button_shape = 2131230998;
        public static int epaper_overview_delete_shape = 2131230999;
        public static int epaper_progressbar = 2131231000;
        public static int ic_baseline_close_24 = 2131231161;
        public static int ic_calendar_month_black_24dp = 2131231175;
        public static int ic_epaper = 2131231204;
        public static int ic_epaper_close = 2131231205;
        public static int ic_epaper_download = 2131231206;
        public static int ic_podcast_premium = 2131231297;
        public static int ic_premium_new_white = 2131231302;
        public static int image_placeholder = 2131231339;
        public static int tab_selection_gradient = 2131231494;

        private drawable() {
        }
    }

    public static final class dimen {
        public static int articleTextSize = 2131165273;
        public static int defaultPadding = 2131165331;
        public static int epaperDateSize = 2131165452;
        public static int epaper_bottomsheet_presse_icon = 2131165453;
        public static int halfPadding = 2131165498;
        public static int mediumSize = 2131166003;
        public static int oneAndHalfPadding = 2131166223;
        public static int optimumEpaperItemWidth = 2131166224;
        public static int paddingTwice = 2131166233;
        public static int quarterPadding = 2131166243;
        public static int tab_height = 2131166269;
        public static int tab_text_size = 2131166270;
        public static int tablayout = 2131166271;
        public static int threeQuarterPadding = 2131166274;
        public static int titleSizeCompact = 2131166277;

        private dimen() {
        }
    }

    public static final class color {
        public static int app_bar_background = 2131099680;
        public static int black = 2131099704;
        public static int blueberry_600 = 2131099725;
        public static int brand_0 = 2131099743;
        public static int brand_0_new = 2131099744;
        public static int brand_1000 = 2131099747;
        public static int brand_1000_new = 2131099749;
        public static int brand_100_new = 2131099752;
        public static int brand_200_new = 2131099754;
        public static int brand_300 = 2131099755;
        public static int brand_300_new = 2131099756;
        public static int brand_400_new = 2131099758;
        public static int brand_500_new = 2131099762;
        public static int brand_50_new = 2131099765;
        public static int brand_600 = 2131099766;
        public static int brand_600_new = 2131099767;
        public static int brand_700 = 2131099768;
        public static int brand_700_new = 2131099769;
        public static int brand_800 = 2131099770;
        public static int brand_800_new = 2131099772;
        public static int brand_900_new = 2131099774;
        public static int bulletpoint = 2131099787;
        public static int cucumber_600 = 2131099877;
        public static int epaper_background = 2131099965;
        public static int epaper_overview_archive_text = 2131099966;
        public static int epaper_overview_button_background = 2131099967;
        public static int epaper_overview_button_border = 2131099968;
        public static int epaper_overview_not_downloaded_mask = 2131099969;
        public static int epaper_overview_subtitle = 2131099970;
        public static int epaper_packshot_grey_mask = 2131099971;
        public static int epaper_viewholder_date = 2131099972;
        public static int main_background_epaper = 2131100471;
        public static int mr2_text = 2131100649;
        public static int navigation_content = 2131100706;
        public static int tab_text_active = 2131100799;
        public static int tab_text_inactive = 2131100800;
        public static int white = 2131100830;

        private color() {
        }
    }

    private R() {
    }
}
