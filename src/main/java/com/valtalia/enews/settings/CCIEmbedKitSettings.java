/*
 * Holds the app's configuration in one object. The constructor fills every field once, mostly from
 * Android resources (booleans, integers, colors, strings and one float) and partly from values
 * kept in the default SharedPreferences through a CCILocalAccessStore. Four setters also save what
 * they are given: issue limit, online-article flag, selected TTS service and selected interstitial
 * service. When the store returns that saved string, the next construction reads it back in place
 * of the resource default. The portal URL comes from Preferences unless that value contains a
 * not-read marker; in that case it comes from a string resource, with a trailing slash added. All
 * other setters change only the in-memory field.
 */
package com.valtalia.enews.settings;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.valtalia.enews.authentication.CCIAccessStoreData;
import com.valtalia.enews.authentication.CCILocalAccessStore;
import com.valtalia.enews.logger.TimberUtils;
import com.valtalia.enews.util.Preferences;
import com.valtalia.lib.enews.R;

import timber.log.Timber;

/**
 * There is no no-argument constructor, so every instance goes through the Context constructor,
 * which creates cciLocalAccessStore before any persisting setter runs. A runtime change made
 * through a plain setter lasts only as long as this instance; a new instance reloads from
 * resources and the store.
 */
public class CCIEmbedKitSettings {

    /**
     * Set last in the constructor from the double_tap_to_open_article boolean resource.
     */
    private boolean doubleTapToOpenArticle;

    /**
     * Starts as an empty array so the getter never returns null, even before the constructor
     * parses the resource string. setResponseCodesForAuthRetry replaces the whole array rather
     * than adding to it.
     */
    private int[] responseCodesForAuthRetry = new int[]{};

    /**
     * Read through willRetryFailedDownload() and written through setRetryDownload(); neither
     * method name matches the field name.
     */
    private boolean willRetryFailedDownload;

    /**
     * Filled from the should_show_download_failed_dialog resource and read through
     * shouldShowDownloadFailedUI().
     */
    private boolean showDownloadFailedUI;

    /**
     * Filled from the enable_back_on_portal_top_bar resource near the end of the constructor.
     */
    private boolean enableBackOnPortalTopbar;

    /**
     * Wraps the default SharedPreferences and is created as the constructor's first step, ahead of
     * setIssueLimit, setEnableOnlineArticle and the two service setters, which all call saveData
     * on it. It is package-private, so other classes in this package can reach it directly.
     */
    CCILocalAccessStore cciLocalAccessStore;

    /**
     * The constructor reads a saved TTS choice under this key, and setSelectedTTSService writes
     * under it, so both use one entry. The field is public, static and not final: assigning a new
     * value elsewhere changes which entry later reads and writes use.
     */
    public static String SELECTED_TTS_SERVICE_NAME_KEY = "selectedTTSServiceName";

    /**
     * Serves the interstitial choice in the same way: the constructor reads under it and
     * setSelectedInterstitialService writes under it. setSelectedInterstitialServiceName does not
     * write under it.
     */
    public static String SELECTED_INTERSTITIAL_SERVICE_NAME_KEY = "selectedInterstitialServiceName";

    /**
     * Number of issue to show
     */
    private int issueLimit;

    /**
     * True if the accelerometer digital location indicator should be shown, false otherwise.
     */
    private boolean mDigitalLocationIndicatorEnabled;

    /**
     * True if Location Indicator needs to hide automatically, False otherwise.
     */
    private boolean mDigitalLocationAutoHide;

    /**
     * Background color for location indicator
     */
    private int mLocationIndicatorBackgroundColor;

    /**
     * Color for text inside location indicator
     */
    private int mLocationIndicatorColor;

    /**
     * True if the slide-up Scrubber component should be enabled, false otherwise.
     */
    private boolean mScrubberEnabled;

    /**
     * True if the slide-up Scrubber component should be as a separate SecondaryNavigation component, false otherwise.
     */
    private boolean mSingleRowOverviewScrubberEnabled;

    /**
     * True to hide the native portal navigation bar, false otherwise.
     */
    private boolean mPortalNavigationBarHidden;

    /**
     * True to change the portal navigation bar of the back and forward buttons to a reload button, false otherwise.
     */
    private boolean mPortalControlsReload;

    /**
     * True to remember portal history back and forward, false otherwise.
     */
    private boolean mNavigationHistoryEnabled;

    /**
     * True if pull refresh is enabled, false if it is disabled
     */
    private boolean mPullRefreshEnabled;

    /**
     * True if position events are enabled in portal, false otherwise
     */
    private boolean mPortalPositionEventEnabled;

    /**
     * Row color in IssueOverview
     * To have complete transparency: #00000000
     * To have complete opaqueness: #FF000000
     * White: #FFFFFFFF
     */
    private int mArticleRowBaseColor;

    /**
     * Row color in IssueOverview selected
     * To have complete transparency: #00000000
     * To have complete opaqueness: #FF000000
     * White: #FFFFFFFF
     */
    private int mArticleRowSelectedColor;

    /**
     * Background color for IssueOverview and ReaederPagerPage at initial stage
     */
    private int mIssueOverviewInitialBackgroundColor;

    /**
     * Background color for Administration page  at initial stage
     */
    private int mAdministrationInitialBackgroundColor;

    /**
     * To change the color in Scrubber tab selection
     */
    private int mScrubberSelectionColor;

    /**
     * Office location indicator timeout period
     */
    private int mLocationIndicatorTimeOut;

    /**
     * Minimum width of the location indicator in percent
     */
    private int mMinimumLocationPercentWidth;

    /**
     * Background color for article js loading
     */
    private int mIssuePreviewHtmlBackgroundColor;

    /**
     * Gutter width in Preview mode (landscape only)
     */
    private int mIssuePreviewLandscapeGutterWidth;

    /**
     * set it to true if link for an article can be shared to other apps.
     */
    private boolean mContentShareEnabled;

    /**
     * True if articles can be shared
     */
    private boolean articleShareEnabled;

    /**
     * Type of article sharing
     */
    private String articleSharingType;

    /**
     * Width of shared image content
     */
    private int mShareImageContentWidth;

    /**
     * Hide or show App Icon in top menu
     */
    private boolean mHideTopMenuAppIcon;

    /**
     * Show top menu at openning
     */
    private boolean mShowTopMenuAtOpening;

    /**
     * if share content is chosen then this parameter can be used to found custom link
     */
    private String mShareContentCustomLink;

    /**
     * Show or Hide portal navigator
     */
    private boolean mIsPortalNavigatorEnabled;

    /**
     * Custom title for the page view
     */
    private String mCustomPageViewTitle;

    /**
     * Network request timeout limit
     */
    private int mNetworkRequestTimeoutLimit;

    /**
     * Show or hide side menu navigation drawer
     */
    private boolean mIsNavigationDrawerEnabled;

    /**
     * Set true to enable bookmarking in page.
     */
    private boolean mIsBookmarkEnabled;

    /**
     * Set true to enable bookmarking in article
     */
    private boolean mIsBookmarkEnabledInArticle;

    /**
     * Set true to enable bookmarking in native portal
     */
    private boolean mIsBookmarkEnabledInNativePortal;

    /**
     * Set true to enable bookmarking in reader view
     */
    private boolean mIsBookmarkEnabledInReaderView;

    /**
     * Section tab bar color
     */
    private int mSectionTabBackgroundColor;

    /**
     * Section tab selection color
     */
    private int mSectionTabSelectionColor;

    /**
     * Section tab text color
     */
    private int mSectionTabTextColor;

    /**
     * Section tab indicator/line color under the currently select tab
     */
    private int mSectionTabIndicatorColor;

    /**
     * Uppercase clone the title of the section if true, false otherwise
     */
    private boolean mSectionTabTextUpperCase;

    /**
     * Show Hide Custom Home button
     */
    private boolean mShowCustomHomeButton;

    /**
     * Custom font asset file name
     */
    private String mSectionTabCustomFontFileName;

    /**
     * Image Gallery default indicator color
     */
    private int mImageGalleryIndicatorDefaultColor;

    /**
     * Image Gallery selected indicator color
     */
    private int mImageGalleryIndicatorSelectedColor;

    /**
     * Image scale type in Gallery view
     */
    private String mImageGalleryImageScaleType;

    /**
     * Determine the type of notification that will be shown for download progress.
     */
    private String mDownloadProgressNotificationType;

    /**
     * Enable Issue Auto Delete
     */
    private boolean mIssueAutoDeleteEnabled;

    /**
     * Number of days before issue gets deleted.
     */
    private int mDaysBeforeIssueAutoDelete;

    /**
     * Number of issues to be saved in the db .
     * older issues after this count is deleted
     */
    private int mNumberOfIssueSavedBeforeAutoDelete;

    /**
     * Enable local User Settings partial
     */
    private boolean mUserSettingsEnabled;

    /**
     * Enable native Administration page
     */
    private boolean mEnableNativeAdministrationPage;

    /**
     * Enable splash screen
     */
    private boolean mHasSplashScreen;

    /**
     * Home activity action string
     */
    private String mHomeActivityActionString;

    /**
     * auto-move to offline downloaded page after download
     */
    private boolean mEnableAutoMoveToOfflineDownloadedPage;

    /**
     * Under certain circumstances you may want to call javascript functions directly on the webview.
     * This is done by mWebViewInstance.loadUrl("javascript:myFunction()");
     * You can switch this functionality in Portalfinal to modern evaluateJavascript by the following setting.
     */
    private boolean mCallingJavascriptWithEvalute;

    /**
     * Hide the settings menu in top menu
     */
    private boolean mHideSettingsMenu;

    /**
     * Max zoom scale on page zoom
     */
    private int maxZoomScaleOnPage;

    /**
     * Filled from the enable_ads boolean resource in the constructor.
     */
    private boolean enableAds;
    private String bannerAdsUnitID;

    /**
     * A float, so the constructor loads it through parseFloatResourceValue from a dimension
     * resource; the other resource getters used in this class return only ints, booleans, colors
     * and strings.
     */
    private float readoutLoudSpeechRate;

    private boolean enableGoogleBannerAds;

    /**
     * Returned by both isReadoutLoudEnabled and getReadoutLoudEnabled, so either accessor gives
     * the same answer.
     */
    private boolean readoutLoudEnabled;

    /**
     * Filled from readout_loud_offline_enabled and kept apart from readoutLoudEnabled; the two
     * flags are set independently.
     */
    private boolean readoutLoudOfflineEnabled;

    /**
     * Filled from the enable_crop boolean resource.
     */
    private boolean enableCrop;

    /**
     * Filled from the preferred_readout_loud_language string resource and stored exactly as given.
     */
    private String readoutLoudPreferredLanguage;

    /**
     * Shares its name with the method isPageFitToWidth(); Java keeps fields and methods in
     * separate namespaces, so the setter assigns it without this.
     */
    private boolean isPageFitToWidth;

    /**
     * Filled from disable_activity_transition_animation and read through
     * getDisableActivityTransitionAnimation().
     */
    private boolean disableActivityTransitionAnimation;

    /**
     * Filled from the enable_bottom_navigation boolean resource.
     */
    private boolean enableBottomNavigation;

    /**
     * Filled from the should_show_future_issue boolean resource.
     */
    private boolean shouldShowFutureIssue;

    /**
     * Filled from the access_control_enable boolean resource.
     */
    private boolean accessControlEnabled;

    /**
     * Taken verbatim from a string resource. Unlike the resource portal URL, no trailing slash or
     * other normalisation is applied.
     */
    private String privacyUrl;

    /**
     * Taken verbatim from a string resource, like privacyUrl.
     */
    private String termsAndConditionsUrl;

    /**
     * Filled from should_show_history_button in the constructor.
     */
    private boolean shouldShowHistoryButton;

    /**
     * Not assigned by the constructor, so it stays false unless setShouldShowBookmark is called.
     */
    private boolean shouldShowBookmark;

    /**
     * Filled from the should_show_title_in_reder resource.
     */
    private boolean shouldShowTitleInReader;

    /**
     * Filled from show_back_button_in_reader through setShowBackbuttonInReader.
     */
    private boolean showBackButtonInReader;
    /**
     * Filled from article_view_font_size_is_global at the end of the constructor.
     */
    private boolean articleViewFontSizeIsGlobal;

    /**
     * Not taken from a resource. The constructor reads the saved "enableOnlineArticle" string,
     * falls back to false when nothing is stored, and the setter saves every change.
     */
    private boolean enableOnlineArticle;

    /**
     * Filled from the in_app_purchase_enabled boolean resource.
     */
    private boolean enableInAppPurchase;

    /**
     * Filled from the enable_filter_issue_by_date boolean resource.
     */
    private boolean enableFilterIssueByDate;

    /**
     * Filled from the search_path string resource and stored as given.
     */
    private String searchPath;

    /**
     * Filled from the search_sorted_by string resource and stored as given.
     */
    private String searchSortedBy;

    /**
     * Filled from the enable_search boolean resource.
     */
    private boolean enableSearch;

    /**
     * Set in the constructor from the saved value when one exists, otherwise from the
     * tts_service_selected resource; in both cases it is then saved again.
     */
    private String selectedTTSServiceName;

    /**
     * Set in the constructor the same way as the TTS name, with interstitial_default as the
     * fallback resource.
     */
    private String selectedInterstitialServiceName;

    /**Show the toggle fit-to-width menu**/
    private boolean showToggleFitToWidthMennu;

    /**
     * Plain in-memory setter; nothing is saved, so a runtime change is lost when the settings are
     * rebuilt.
     */
    public void setDoubleTapToOpenArticle(boolean doubleTapToOpenArticle) {
        this.doubleTapToOpenArticle = doubleTapToOpenArticle;
    }

    public boolean isDoubleTapToOpenArticle() {
        return doubleTapToOpenArticle;
    }

    /**
     * Parses a comma-separated list of status codes, such as "401,403", into an int array. Any
     * stored code can be matched against a response code to decide whether to retry
     * authentication.
     */
    public void setResponseCodesForAuthRetry(String responseCodesForAuthRetry) {

        // split does not trim, so "401, 403" gives the pieces "401" and " 403", and
        // Integer.parseInt rejects the leading space. An empty string splits into one empty piece,
        // which also fails to parse.
        String[] codesInText = responseCodesForAuthRetry.split(",");
        // The array is sized to the number of pieces before any parsing, so slots that are never
        // filled stay 0.
        int[] saveThem = new int[codesInText.length];
        // The field is replaced before the loop. If a parse fails partway, it keeps the codes
        // parsed so far plus zeros: "401, 403" leaves [401, 0], and "" leaves [0].
        this.responseCodesForAuthRetry = saveThem;
        try {
            for (int i = 0; i < codesInText.length; i++) {
                // The first piece that fails ends the loop; later pieces are not tried.
                saveThem[i] = Integer.parseInt(codesInText[i]);
            }
        } catch (NumberFormatException e) {
            // The failure is only logged; the method returns normally with the partly filled array
            // already stored.
            Timber.w(TimberUtils.processTimberLogMessage("Unable to parse response codes " + responseCodesForAuthRetry));
        }

    }

    /**
     * Returns the field itself, not a copy, so a caller that changes an element changes the codes
     * every later caller sees.
     */
    public int[] getResponseCodesForAuthRetry() {
        return responseCodesForAuthRetry;
    }

    /**
     * In-memory only; the constructor sets it from the will_retry_failed_download resource.
     */
    public void setRetryDownload(boolean retry) {
        this.willRetryFailedDownload = retry;
    }

    /**
     * Boolean getter paired with setRetryDownload.
     */
    public boolean willRetryFailedDownload() {
        return willRetryFailedDownload;
    }

    public void setShowDownloadFailedUI(boolean show) {
        this.showDownloadFailedUI = show;
    }

    /**
     * Boolean getter paired with setShowDownloadFailedUI.
     */
    public boolean shouldShowDownloadFailedUI() {
        return showDownloadFailedUI;
    }

    public void setEnableBackOnPortalTopbar(boolean enableBackOnPortalTopbar) {
        this.enableBackOnPortalTopbar = enableBackOnPortalTopbar;
    }

    public boolean isEnableBackOnPortalTopbar() {
        return enableBackOnPortalTopbar;
    }

    /**
     * Updates the field and saves the same name under SELECTED_TTS_SERVICE_NAME_KEY, so a choice
     * made at runtime is what the next construction reads back. It dereferences
     * cciLocalAccessStore, which the constructor creates first.
     */
    public void setSelectedTTSService(String serviceName) {
        this.selectedTTSServiceName = serviceName;
        // The value is saved as given; a null name is passed on to CCIAccessStoreData unchanged.
        this.cciLocalAccessStore.saveData(
                new CCIAccessStoreData(SELECTED_TTS_SERVICE_NAME_KEY,
                        serviceName
                )
        );
    }

    /**
     * Same pattern as setSelectedTTSService, for the interstitial service: the field is updated
     * and then saved under SELECTED_INTERSTITIAL_SERVICE_NAME_KEY.
     */
    public void setSelectedInterstitialService(String serviceName) {
        this.selectedInterstitialServiceName = serviceName;
        this.cciLocalAccessStore.saveData(
                new CCIAccessStoreData(SELECTED_INTERSTITIAL_SERVICE_NAME_KEY,
                        serviceName
                )
        );
    }

    /**
     * Returns the in-memory name, which after construction is either the saved name or the
     * tts_service_selected resource.
     */
    public String getSelectedTTSServiceName() {
        return selectedTTSServiceName;
    }

    /**
     * Returns whichever of the two interstitial setters ran last.
     */
    public String getSelectedInterstitialServiceName() {
        return selectedInterstitialServiceName;
    }

    /**
     * Changes only the in-memory name and saves nothing. A later construction reads the stored
     * value again, so use setSelectedInterstitialService when the choice must last.
     */
    public void setSelectedInterstitialServiceName(String selectedInterstitialServiceName) {
        this.selectedInterstitialServiceName = selectedInterstitialServiceName;
    }

    public void setEnableInAppPurchase(boolean enableInAppPurchase) {
        this.enableInAppPurchase = enableInAppPurchase;
    }

    public boolean isEnableInAppPurchase() {
        return enableInAppPurchase;
    }

    /**
     * Returns the flag written by setShowBackbuttonInReader.
     */
    public boolean isShowBackButtonInReader() {
        return showBackButtonInReader;
    }

    /**
     * The parameter name mentions a PDF reader, but it sets the same showBackButtonInReader field
     * read by isShowBackButtonInReader.
     */
    public void setShowBackbuttonInReader(boolean showBackButtonInPdfReader) {
        this.showBackButtonInReader = showBackButtonInPdfReader;
    }

    public boolean isShouldShowHistoryButton() {
        return shouldShowHistoryButton;
    }

    public void setShouldShowHistoryButton(boolean shouldShowHistoryButton) {
        this.shouldShowHistoryButton = shouldShowHistoryButton;
    }

    /**
     * Returns false unless setShouldShowBookmark has been called, because the constructor never
     * sets this flag.
     */
    public boolean isShouldShowBookmark() {
        return shouldShowBookmark;
    }

    public void setShouldShowBookmark(boolean shouldShowBookmark) {
        this.shouldShowBookmark = shouldShowBookmark;
    }

    public void setEnableBottomNavigation(boolean enableBottomNavigation) {
        this.enableBottomNavigation = enableBottomNavigation;
    }

    public boolean isEnableBottomNavigation() {
        return enableBottomNavigation;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this.
     */
    public void setDisableActivityTransitionAnimation(boolean status) {
        disableActivityTransitionAnimation = status;
    }

    /**
     * Boolean getter named with get rather than is.
     */
    public boolean getDisableActivityTransitionAnimation() {
        return disableActivityTransitionAnimation;
    }

    /**
     * Stores the limit and saves it as a decimal string under "issueLimit"; for example, 12 is
     * saved as "12". The constructor reads that string back with Integer.parseInt, so this setter
     * and the constructor must keep the same key and number format.
     */
    public void setIssueLimit(int issueLimit) {
        this.issueLimit = issueLimit;
        this.cciLocalAccessStore.saveData(
                new CCIAccessStoreData("issueLimit",
                        Integer.toString(issueLimit))
        );
    }

    /**
     * Returns the value set in memory, which after construction comes from the store or the
     * issue_limit resource.
     */
    public int getIssueLimit() {
        return issueLimit;
    }

    /**
     * In-memory only; the constructor fills it from a dimension resource through
     * parseFloatResourceValue.
     */
    public void setReadoutLoudSpeechRate(float speechRate) {
        this.readoutLoudSpeechRate = speechRate;
    }

    public float getReadoutLoudSpeechRate() {
        return readoutLoudSpeechRate;
    }

    /**
     * Resolves the resource into a TypedValue, following references because the third argument is
     * true, and returns its float. This lets a unitless decimal kept in a dimens file be read as a
     * plain float.
     */
    private float parseFloatResourceValue(Context mContext, int valueId) {
        TypedValue outValue = new TypedValue();
        mContext.getResources().getValue(valueId, outValue, true);
        return outValue.getFloat();
    }

    /**
     * The parameter shadows the field, so this. is needed on the left side.
     */
    public void setHasSplashScreen(boolean mHasSplashScreen) {
        this.mHasSplashScreen = mHasSplashScreen;
    }

    public boolean getHasSplashScreen() {
        return mHasSplashScreen;
    }

    /**
     * Stores the action string as given; no check is made that the action exists.
     */
    public void setHomeActivityActionString(String mHomeActivityActionString) {
        this.mHomeActivityActionString = mHomeActivityActionString;
    }

    public String getHomeActivityActionString() {
        return mHomeActivityActionString;
    }

    public boolean isUserSettingsEnabled() {
        return mUserSettingsEnabled;
    }

    public void setUserSettingsEnabled(boolean mUserSettingsEnabled) {
        this.mUserSettingsEnabled = mUserSettingsEnabled;
    }

    /**
     * Filled in the constructor from the download_progress_notification_type string resource and
     * stored as given.
     */
    public void setDownloadProgressNotificationType(String mDownloadProgressNotificationType) {
        this.mDownloadProgressNotificationType = mDownloadProgressNotificationType;
    }

    public String getDownloadProgressNotificationType() {
        return mDownloadProgressNotificationType;
    }

    /**
     * Declared among the methods but used like every other field: set in the constructor and read
     * or replaced through getPortalUrl and setPortalUrl.
     */
    private String mPortalUrl;

    /**
     * Loads every setting, in this order: create the store, choose the portal URL, then run each
     * setter with a resource or stored value. The four persisting setters write back the value
     * they load. When the store returns what it saved, the resource default is used only for a key
     * that is not yet stored, and later changes to that resource do not affect it.
     */
    public CCIEmbedKitSettings(Context mContext) {

        // Must stay first: setIssueLimit, setEnableOnlineArticle, setSelectedTTSService and
        // setSelectedInterstitialService all call saveData on this store.
        cciLocalAccessStore = new CCILocalAccessStore(PreferenceManager.getDefaultSharedPreferences(mContext));

        // Preferences.getPortalUrl is called twice, once for the check and once for the value. The
        // marker text means no preference has been stored, and only then is the resource URL used.
        if (!Preferences.getPortalUrl(mContext).contains("<portal url preference not read>")) {
            setPortalUrl(Preferences.getPortalUrl(mContext));
        } else {
            // The resource fallback is normalised so the URL ends in a slash, for example
            // "host/portal" becomes "host/portal/". An empty resource string stays empty, because
            // of the length check.
            String portal_url_from_resource = mContext.getResources().getString(R.string.portal_url);
            if (portal_url_from_resource.length() > 0 && !portal_url_from_resource.endsWith("/")) {
                portal_url_from_resource = portal_url_from_resource + "/";
            }
            // The Preferences branch above gets no such normalisation and is stored exactly as
            // Preferences returned it.
            setPortalUrl(portal_url_from_resource);
        }
        // Reads the saved "issueLimit" string twice, once for the null check and once for the
        // value. If it is present, Integer.parseInt converts it: "12" gives 12, and a non-numeric
        // string throws NumberFormatException out of the constructor. If it is absent, the
        // issue_limit integer resource is used.
        setIssueLimit((cciLocalAccessStore.getData("issueLimit").getValue() != null) ? Integer.parseInt(cciLocalAccessStore.getData("issueLimit").getValue()):mContext.getResources().getInteger(R.integer.issue_limit));
        setDigitalLocationIndicatorEnabled(mContext.getResources().getBoolean(R.bool.digital_location_indicator_enabled));
        // ContextCompat.getColor resolves each color resource to a packed ARGB int; all color
        // fields in this class hold such ints.
        setLocationIndicatorBackgroundColor(ContextCompat.getColor(mContext, R.color.location_indicator_background_color));
        setLocationIndicatorColor(ContextCompat.getColor(mContext, R.color.location_indicator_color));
        setDigitalLocationAutoHide(mContext.getResources().getBoolean(R.bool.digital_location_auto_hide));
        // Integer resource, passed through unchanged; no range check is made here.
        setLocationIndicatorTimeOut(mContext.getResources().getInteger(R.integer.location_indicator_timeout));

        setArticleRowBaseColor(ContextCompat.getColor(mContext, R.color.articlerow_base));
        setArticleRowSelectedColor(ContextCompat.getColor(mContext, R.color.articlerow_selected));
        setIssueOverviewInitialBackgroundColor(ContextCompat.getColor(mContext, R.color.issue_overview_initial_background_color));
        setAdministrationInitialBackgroundColor(ContextCompat.getColor(mContext, R.color.administration_initial_background_color));
        // Boolean flags come straight from Resources.getBoolean, which throws if the resource is
        // missing, so each named resource must exist in the app.
        setScrubberEnabled(mContext.getResources().getBoolean(R.bool.scrubber_enabled));
        setSingleRowOverviewScrubberEnabled(mContext.getResources().getBoolean(R.bool.single_row_overview_scrubber_enabled));
        // Integer resource holding a percentage, passed through with no bounds check.
        setMinimumLocationPercentWidth(mContext.getResources().getInteger(R.integer.min_location_percent_width));
        setPortalNavigationBarHidden(mContext.getResources().getBoolean(R.bool.portal_navigation_bar_hidden));
        setPortalControlsReload(mContext.getResources().getBoolean(R.bool.portal_controls_reload));
        setNavigationHistoryEnabled(mContext.getResources().getBoolean(R.bool.navigation_history_enabled));
        setContentShareEnabled(mContext.getResources().getBoolean(R.bool.content_share_enabled));
        setArticleShareEnabled(mContext.getResources().getBoolean(R.bool.article_share_enabled));
        // A free-form string from resources; this class does not limit which sharing types are
        // allowed.
        setArticleSharingType(mContext.getResources().getString(R.string.article_sharing_type));

        /**
         * You can set the color directly with Color.parseColor("#1976d2") without loading to xml
         */
        setScrubberSelectionColor(ContextCompat.getColor(mContext, R.color.scrubber_selection_color));

        setImageGalleryIndicatorDefaultColor(ContextCompat.getColor(mContext, R.color.image_gallery_indicator_default_color));
        setImageGalleryIndicatorSelectedColor(ContextCompat.getColor(mContext, R.color.image_gallery_indicator_selected_color));

        // These flags are read once here; later resource overlays take effect only in a new
        // instance.
        setPullRefreshEnabled(mContext.getResources().getBoolean(R.bool.pull_refresh_enabled));
        setPortalPositionEventEnabled(mContext.getResources().getBoolean(R.bool.portal_position_event_enabled));
        setHideSettingsMenu(mContext.getResources().getBoolean(R.bool.hide_settings_menu));

        setIssuePreviewHtmlBackgroundColor(ContextCompat.getColor(mContext, R.color.issue_preview_html_background_color));
        // Integer resource passed through unchanged; no unit conversion is applied.
        setIssuePreviewLandscapeGutterWidth(mContext.getResources().getInteger(R.integer.issue_preview_landscape_gutter_width));

        setHideTopMenuAppIcon(mContext.getResources().getBoolean(R.bool.hide_top_menu_app_icon));
        setShowTopMenuAtOpening(mContext.getResources().getBoolean(R.bool.top_menu_show_at_opening));
        setShareImageContentWidth(mContext.getResources().getInteger(R.integer.share_image_content_width));
        // Stored as given; an empty string is kept as empty, not null.
        setShareContentCustomLink(mContext.getResources().getString(R.string.share_content_link));
        setIsPortalNavigatorEnabled(mContext.getResources().getBoolean(R.bool.portal_navigator_enabled));

        setCustomPageViewTitle(mContext.getResources().getString(R.string.page_view_custome_title));
        // Integer resource passed through unchanged; the unit is whatever the resource author
        // used.
        setNetworkRequestTimeoutLimit(mContext.getResources().getInteger(R.integer.network_request_timeout_limit));
        setIsNavigationDrawerEnabled(mContext.getResources().getBoolean(R.bool.slide_navigation_drawer_enabled));
        // Four separate bookmark flags, each from its own resource, so one can be enabled without
        // the others.
        setIsBookmarkEnabled(mContext.getResources().getBoolean(R.bool.bookmark_enabled_in_page));
        setmIsBookmarkEnabledInArticle(mContext.getResources().getBoolean(R.bool.bookmark_enabled_in_article));
        setmIsBookmarkEnabledInNativePortal(mContext.getResources().getBoolean(R.bool.bookmark_enable_in_native_portal));
        setmIsBookmarkEnabledInReaderView(mContext.getResources().getBoolean(R.bool.bookmark_enable_in_reader_view_bottom_nav));

        setSectionTabBackgroundColor(ContextCompat.getColor(mContext, R.color.section_tab_background_color));
        setSectionTabSelectionColor(ContextCompat.getColor(mContext, R.color.section_tab_selection_color));
        setSectionTabTextColor(ContextCompat.getColor(mContext, R.color.section_tab_text_color));
        setSectionTabIndicatorColor(ContextCompat.getColor(mContext, R.color.section_tab_indicator_color));
        setSectionTabTextUpperCase(mContext.getResources().getBoolean(R.bool.section_tab_text_uppercase));
        setShowCustomHomeButton(mContext.getResources().getBoolean(R.bool.show_custom_home_button));
        // Only the asset file name is stored; no font file is opened here.
        setSectionTabCustomFont(mContext.getResources().getString(R.string.section_tab_custom_font));
        setImageGalleryImageScaleType(mContext.getResources().getString(R.string.image_gallery_image_scale_type));
        setDownloadProgressNotificationType(mContext.getResources().getString(R.string.download_progress_notification_type));

        setIssueAutoDeleteEnabled(mContext.getResources().getBoolean(R.bool.issue_auto_delete_enabled));
        // Two integer limits for auto-delete, read independently of the enable flag above.
        setDaysBeforeIssueAutoDelete(mContext.getResources().getInteger(R.integer.days_before_issue_auto_delete));
        setNumberOfIssueSavedBeforeAutoDelete(mContext.getResources().getInteger(R.integer.number_of_issues_saved_before_auto_delete));

        setUserSettingsEnabled(mContext.getResources().getBoolean(R.bool.user_settings_enabled));

        setEnableNativeAdministrationPage(mContext.getResources().getBoolean(R.bool.enable_native_administration_page));
        setHasSplashScreen(mContext.getResources().getBoolean(R.bool.has_splash_screen));

        setEnableAutoMoveToOfflineDownloadedPage(mContext.getResources().getBoolean(R.bool.enable_auto_move_to_offline_downloaded_page));
        setmCallingJavascriptWithEvalute(mContext.getResources().getBoolean(R.bool.calling_js_with_evalute));
        setMaxZoomScaleOnPage(mContext.getResources().getInteger(R.integer.max_zoom_scale_for_page_zoom));
        setEnableAds(mContext.getResources().getBoolean(R.bool.enable_ads));
        setReadoutLoudEnabled(mContext.getResources().getBoolean(R.bool.readout_loud_enabled));
        setReadoutLoudOfflineEnabled(mContext.getResources().getBoolean(R.bool.readout_loud_offline_enabled));
        // The speech rate is read as a raw float through parseFloatResourceValue, not as a scaled
        // dimension.
        setReadoutLoudSpeechRate(parseFloatResourceValue(mContext, R.dimen.readout_loud_speech_rate));
        setReadoutLoudPreferredLanguage(mContext.getResources().getString(R.string.preferred_readout_loud_language));
        setEnableCrop(mContext.getResources().getBoolean(R.bool.enable_crop));
        setPageFitToWidth(mContext.getResources().getBoolean(R.bool.fit_to_width));
        setDisableActivityTransitionAnimation(mContext.getResources().getBoolean(R.bool.disable_activity_transition_animation));
        setEnableBottomNavigation(mContext.getResources().getBoolean(R.bool.enable_bottom_navigation));
        setShouldShowFutureIssue(mContext.getResources().getBoolean(R.bool.should_show_future_issue));
        setAccessControlEnabled(mContext.getResources().getBoolean(R.bool.access_control_enable));
        setPrivacyUrl(mContext.getResources().getString(R.string.privacy_url));
        setTermsAndConditionsUrl(mContext.getResources().getString(R.string.terms_n_condtions_url));
        setShouldShowHistoryButton(mContext.getResources().getBoolean(R.bool.should_show_history_button));
        setShowBackbuttonInReader(mContext.getResources().getBoolean(R.bool.show_back_button_in_reader));
        setShouldShowTitleInReader(mContext.getResources().getBoolean(R.bool.should_show_title_in_reder));

        // Boolean.parseBoolean returns true only for the string "true" in any letter case. A
        // stored "yes" therefore gives false, and the fallback String.valueOf(false) gives false.
        setEnableOnlineArticle(Boolean.parseBoolean((cciLocalAccessStore.getData("enableOnlineArticle").getValue() != null)? cciLocalAccessStore.getData("enableOnlineArticle").getValue() : String.valueOf(false)));
        // Resource boolean; unlike enableOnlineArticle above, it is never read from the store.
        setEnableInAppPurchase(mContext.getResources().getBoolean(R.bool.in_app_purchase_enabled));

        setEnableFilterIssueByDate(mContext.getResources().getBoolean(R.bool.enable_filter_issue_by_date));

        setSearchPath(mContext.getResources().getString(R.string.search_path));
        setSearchSortedBy(mContext.getResources().getString(R.string.search_sorted_by));
        setEnableSearch(mContext.getResources().getBoolean(R.bool.enable_search));
        // Uses the saved TTS name if there is one, otherwise the tts_service_selected resource.
        // setSelectedTTSService then saves that same name back.
        setSelectedTTSService((cciLocalAccessStore.getData(SELECTED_TTS_SERVICE_NAME_KEY).getValue() != null) ? cciLocalAccessStore.getData(SELECTED_TTS_SERVICE_NAME_KEY).getValue() : mContext.getResources().getString(R.string.tts_service_selected));
        // Same read-then-save order as the TTS line, with interstitial_default as the fallback;
        // calling setSelectedInterstitialService here writes the resolved name to the store.
        setSelectedInterstitialService((cciLocalAccessStore.getData(SELECTED_INTERSTITIAL_SERVICE_NAME_KEY).getValue() != null) ? cciLocalAccessStore.getData(SELECTED_INTERSTITIAL_SERVICE_NAME_KEY).getValue() : mContext.getResources().getString(R.string.interstitial_default));
        setShowToogleFitToWidthMenu(mContext.getResources().getBoolean(R.bool.show_toogle_fit_width_menu));
        setEnableBackOnPortalTopbar(mContext.getResources().getBoolean(R.bool.enable_back_on_portal_top_bar));
        setArticleViewFontSizeIsGlobal(mContext.getResources().getBoolean(R.bool.article_view_font_size_is_global));

        setShowDownloadFailedUI(mContext.getResources().getBoolean(R.bool.should_show_download_failed_dialog));
        setRetryDownload(mContext.getResources().getBoolean(R.bool.will_retry_failed_download));
        // Parsed by setResponseCodesForAuthRetry; a malformed resource string is logged there and
        // does not stop construction.
        setResponseCodesForAuthRetry(mContext.getResources().getString(R.string.response_codes_for_authentication_retry));

        setDoubleTapToOpenArticle(mContext.getResources().getBoolean(R.bool.double_tap_to_open_article));
    }



    /**
     * Returns the URL as it was stored. Only the resource branch of the constructor guarantees a
     * trailing slash.
     */
    public String getPortalUrl() {
        return mPortalUrl;
    }

    /**
     * Stores the string exactly as given, with no slash normalisation, so a caller must add the
     * trailing slash if it is needed.
     */
    public void setPortalUrl(String mPortalUrl) {
        this.mPortalUrl = mPortalUrl;
    }

    public boolean isDigitalLocationIndicatorEnabled() {
        return mDigitalLocationIndicatorEnabled;
    }

    public void setDigitalLocationIndicatorEnabled(boolean mDigitalLocationIndicatorEnabled) {
        this.mDigitalLocationIndicatorEnabled = mDigitalLocationIndicatorEnabled;
    }

    public boolean isDigitalLocationAutoHide() {
        return mDigitalLocationAutoHide;
    }

    public void setDigitalLocationAutoHide(boolean mDigitalLocationAutoHide) {
        this.mDigitalLocationAutoHide = mDigitalLocationAutoHide;
    }

    public boolean isScrubberEnabled() {
        return mScrubberEnabled;
    }

    public void setScrubberEnabled(boolean mScrubberEnabled) {
        this.mScrubberEnabled = mScrubberEnabled;
    }

    public boolean isSingleRowOverviewScrubberEnabled() {
        return mSingleRowOverviewScrubberEnabled;
    }

    public void setSingleRowOverviewScrubberEnabled(boolean mSingleRowOverviewScrubberEnabled) {
        this.mSingleRowOverviewScrubberEnabled = mSingleRowOverviewScrubberEnabled;
    }

    public boolean isPortalNavigationBarHidden() {
        return mPortalNavigationBarHidden;
    }

    public void setPortalNavigationBarHidden(boolean mPortalNavigationBarHidden) {
        this.mPortalNavigationBarHidden = mPortalNavigationBarHidden;
    }

    public boolean isPortalControlsReload() {
        return mPortalControlsReload;
    }

    public void setPortalControlsReload(boolean mPortalControlsReload) {
        this.mPortalControlsReload = mPortalControlsReload;
    }

    public boolean isNavigationHistoryEnabled() {
        return mNavigationHistoryEnabled;
    }

    public void setNavigationHistoryEnabled(boolean mNavigationHistoryEnabled) {
        this.mNavigationHistoryEnabled = mNavigationHistoryEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled;
    }

    public void setPullRefreshEnabled(boolean mPullRefreshEnabled) {
        this.mPullRefreshEnabled = mPullRefreshEnabled;
    }

    public boolean isPortalPositionEventEnabled() {
        return mPortalPositionEventEnabled;
    }

    public void setPortalPositionEventEnabled(boolean mPortalPositionEventEnabled) {
        this.mPortalPositionEventEnabled = mPortalPositionEventEnabled;
    }

    public boolean isHideSettingsMenu() {
        return mHideSettingsMenu;
    }

    public void setHideSettingsMenu(boolean mHideSettingsMenu) {
        this.mHideSettingsMenu = mHideSettingsMenu;
    }

    /**
     * Returns the packed ARGB int produced by ContextCompat.getColor in the constructor, or the
     * value passed to the setter.
     */
    public int getLocationIndicatorBackgroundColor() {
        return mLocationIndicatorBackgroundColor;
    }

    public void setLocationIndicatorBackgroundColor(int mLocationIndicatorBackgroundColor) {
        this.mLocationIndicatorBackgroundColor = mLocationIndicatorBackgroundColor;
    }

    public int getLocationIndicatorColor() {
        return mLocationIndicatorColor;
    }

    public void setLocationIndicatorColor(int mLocationIndicatorColor) {
        this.mLocationIndicatorColor = mLocationIndicatorColor;
    }

    public int getArticleRowBaseColor() {
        return mArticleRowBaseColor;
    }

    public void setArticleRowBaseColor(int mArticleRowBaseColor) {
        this.mArticleRowBaseColor = mArticleRowBaseColor;
    }

    public int getArticleRowSelectedColor() {
        return mArticleRowSelectedColor;
    }

    public void setArticleRowSelectedColor(int mArticleRowSelectedColor) {
        this.mArticleRowSelectedColor = mArticleRowSelectedColor;
    }

    public int getIssueOverviewInitialBackgroundColor() {
        return mIssueOverviewInitialBackgroundColor;
    }

    public void setIssueOverviewInitialBackgroundColor(int mIssueOverviewInitialBackgroundColor) {
        this.mIssueOverviewInitialBackgroundColor = mIssueOverviewInitialBackgroundColor;
    }

    public int getAdministrationInitialBackgroundColor() {
        return mAdministrationInitialBackgroundColor;
    }

    public void setAdministrationInitialBackgroundColor(int mAdministrationInitialBackgroundColor) {
        this.mAdministrationInitialBackgroundColor = mAdministrationInitialBackgroundColor;
    }

    public int getScrubberSelectionColor() {
        return mScrubberSelectionColor;
    }

    public void setScrubberSelectionColor(int mScrubberSelectionColor) {
        this.mScrubberSelectionColor = mScrubberSelectionColor;
    }

    /**
     * Returns the integer resource as loaded; the unit is whatever the location_indicator_timeout
     * resource uses.
     */
    public int getLocationIndicatorTimeOut() {
        return mLocationIndicatorTimeOut;
    }

    public void setLocationIndicatorTimeOut(int mLocationIndicatorTimeOut) {
        this.mLocationIndicatorTimeOut = mLocationIndicatorTimeOut;
    }

    public int getMinimumLocationPercentWidth() {
        return mMinimumLocationPercentWidth;
    }

    public void setMinimumLocationPercentWidth(int mMinimumLocationPercentWidth) {
        this.mMinimumLocationPercentWidth = mMinimumLocationPercentWidth;
    }

    public int getIssuePreviewHtmlBackgroundColor() {
        return mIssuePreviewHtmlBackgroundColor;
    }

    public void setIssuePreviewHtmlBackgroundColor(int mIssuePreviewHtmlBackgroundColor) {
        this.mIssuePreviewHtmlBackgroundColor = mIssuePreviewHtmlBackgroundColor;
    }

    public int getIssuePreviewLandscapeGutterWidth() {
        return mIssuePreviewLandscapeGutterWidth;
    }

    public void setIssuePreviewLandscapeGutterWidth(int mIssuePreviewLandscapeGutterWidth) {
        this.mIssuePreviewLandscapeGutterWidth = mIssuePreviewLandscapeGutterWidth;
    }

    public boolean isContentShareEnabled() {
        return mContentShareEnabled;
    }

    public void setContentShareEnabled(boolean mContentShareEnabled) {
        this.mContentShareEnabled = mContentShareEnabled;
    }

    public int getShareImageContentWidth() {
        return mShareImageContentWidth;
    }

    public void setShareImageContentWidth(int mShareImageContentWidth) {
        this.mShareImageContentWidth = mShareImageContentWidth;
    }

    public boolean isHideTopMenuAppIcon() {
        return mHideTopMenuAppIcon;
    }

    public void setHideTopMenuAppIcon(boolean mHideTopMenuAppIcon) {
        this.mHideTopMenuAppIcon = mHideTopMenuAppIcon;
    }

    public boolean isShowTopMenuAtOpening() {
        return mShowTopMenuAtOpening;
    }

    public void setShowTopMenuAtOpening(boolean mShowTopMenuAtOpening) {
        this.mShowTopMenuAtOpening = mShowTopMenuAtOpening;
    }

    public String getShareContentCustomLink() {
        return mShareContentCustomLink;
    }

    public void setShareContentCustomLink(String mShareContentCustomLink) {
        this.mShareContentCustomLink = mShareContentCustomLink;
    }

    /**
     * Accessor spelled with a doubled Is prefix; it reads mIsPortalNavigatorEnabled.
     */
    public boolean isIsPortalNavigatorEnabled() {
        return mIsPortalNavigatorEnabled;
    }

    public void setIsPortalNavigatorEnabled(boolean mIsPortalNavigatorEnabled) {
        this.mIsPortalNavigatorEnabled = mIsPortalNavigatorEnabled;
    }

    public String getCustomPageViewTitle() {
        return mCustomPageViewTitle;
    }

    public void setCustomPageViewTitle(String mCustomPageViewTitle) {
        this.mCustomPageViewTitle = mCustomPageViewTitle;
    }

    public int getNetworkRequestTimeoutLimit() {
        return mNetworkRequestTimeoutLimit;
    }

    public void setNetworkRequestTimeoutLimit(int mNetworkRequestTimeoutLimit) {
        this.mNetworkRequestTimeoutLimit = mNetworkRequestTimeoutLimit;
    }

    public boolean isNavigationDrawerEnabled() {
        return mIsNavigationDrawerEnabled;
    }

    public void setIsNavigationDrawerEnabled(boolean mIsNavigationDrawerEnabled) {
        this.mIsNavigationDrawerEnabled = mIsNavigationDrawerEnabled;
    }

    public boolean isBookmarkEnabled() {
        return mIsBookmarkEnabled;
    }

    public void setIsBookmarkEnabled(boolean mIsBookmarkEnabled) {
        this.mIsBookmarkEnabled = mIsBookmarkEnabled;
    }

    public boolean isBookmarkEnabledInNativePortal() {
        return mIsBookmarkEnabledInNativePortal;
    }

    /**
     * Setter whose name keeps the field's m prefix, unlike most setters here; the parameter
     * spelling differs from the field.
     */
    public void setmIsBookmarkEnabledInNativePortal(boolean mIsBookmarkEnabledInNativePotal) {
        this.mIsBookmarkEnabledInNativePortal = mIsBookmarkEnabledInNativePotal;
    }

    public boolean isBookmarkEnabledInReaderView() {
        return mIsBookmarkEnabledInReaderView;
    }

    public void setmIsBookmarkEnabledInReaderView(boolean mIsBookmarkEnabledInReader) {
        this.mIsBookmarkEnabledInReaderView = mIsBookmarkEnabledInReader;
    }

    public boolean isBookmarkEnabledInArticle() {
        return mIsBookmarkEnabledInArticle;
    }

    public void setmIsBookmarkEnabledInArticle(boolean mIsBookmarkEnabledInarticle) {
        this.mIsBookmarkEnabledInArticle = mIsBookmarkEnabledInarticle;
    }

    public int getSectionTabBackgroundColor() {
        return mSectionTabBackgroundColor;
    }

    public void setSectionTabBackgroundColor(int mSectionTabBackgroundColor) {
        this.mSectionTabBackgroundColor = mSectionTabBackgroundColor;
    }

    public int getSectionTabSelectionColor() {
        return mSectionTabSelectionColor;
    }

    /**
     * Unlike the other setters, this one returns the value it just stored, so a call can be used
     * inline as an expression.
     */
    public int setSectionTabSelectionColor(int mSectionTabSelectionColor) {
        this.mSectionTabSelectionColor = mSectionTabSelectionColor;
        return mSectionTabSelectionColor;
    }

    public int getSectionTabTextColor() {
        return mSectionTabTextColor;
    }

    public void setSectionTabTextColor(int mSectionTabTextColor) {
        this.mSectionTabTextColor = mSectionTabTextColor;
    }

    public boolean isSectionTabTextUpperCase() {
        return mSectionTabTextUpperCase;
    }

    public void setSectionTabTextUpperCase(boolean mSectionTabTextUpperCase) {
        this.mSectionTabTextUpperCase = mSectionTabTextUpperCase;
    }

    public int getSectionTabIndicatorColor() {
        return mSectionTabIndicatorColor;
    }

    public void setSectionTabIndicatorColor(int mSectionTabIndicatorColor) {
        this.mSectionTabIndicatorColor = mSectionTabIndicatorColor;
    }

    public boolean isShowCustomHomeButton() {
        return mShowCustomHomeButton;
    }

    public void setShowCustomHomeButton(boolean mShowCustomHomeButton) {
        this.mShowCustomHomeButton = mShowCustomHomeButton;
    }

    public String getSectionTabCustomFont() {
        return mSectionTabCustomFontFileName;
    }

    public void setSectionTabCustomFont(String mSectionTabCustomFontFileName) {
        this.mSectionTabCustomFontFileName = mSectionTabCustomFontFileName;
    }

    public void setImageGalleryIndicatorDefaultColor(int mImageGalleryIndicatorDefaultColor) {
        this.mImageGalleryIndicatorDefaultColor = mImageGalleryIndicatorDefaultColor;
    }

    public int getImageGalleryIndicatorDefaultColor() {
        return mImageGalleryIndicatorDefaultColor;
    }

    public void setImageGalleryIndicatorSelectedColor(int mImageGalleryIndicatorSelectedColor) {
        this.mImageGalleryIndicatorSelectedColor = mImageGalleryIndicatorSelectedColor;
    }

    public int getImageGalleryIndicatorSelectedColor() {
        return mImageGalleryIndicatorSelectedColor;
    }

    public void setImageGalleryImageScaleType(String mImageGalleryImageScaleType) {
        this.mImageGalleryImageScaleType = mImageGalleryImageScaleType;
    }

    public String getImageGalleryImageScaleType() {
        return mImageGalleryImageScaleType;
    }

    public void setIssueAutoDeleteEnabled(boolean mIssueAutoDeleteEnabled) {
        this.mIssueAutoDeleteEnabled = mIssueAutoDeleteEnabled;
    }

    public boolean isIssueAutoDeleteEnabled() {
        return mIssueAutoDeleteEnabled;
    }

    public void setDaysBeforeIssueAutoDelete(int mDaysBeforeIssueAutoDelete) {
        this.mDaysBeforeIssueAutoDelete = mDaysBeforeIssueAutoDelete;
    }

    public int getDaysBeforeIssueAutoDelete() {
        return mDaysBeforeIssueAutoDelete;
    }

    public void setNumberOfIssueSavedBeforeAutoDelete(int mNumberOfIssueSavedBeforeAutoDelete) {
        this.mNumberOfIssueSavedBeforeAutoDelete = mNumberOfIssueSavedBeforeAutoDelete;
    }

    public int getNumberOfIssueSavedBeforeAutoDelete() {
        return mNumberOfIssueSavedBeforeAutoDelete;
    }

    public void setEnableNativeAdministrationPage(boolean mEnableNativeAdministrationPage) {
        this.mEnableNativeAdministrationPage = mEnableNativeAdministrationPage;
    }

    public boolean isEnableNativeAdministrationPage() {
        return mEnableNativeAdministrationPage;
    }

    public void setEnableAutoMoveToOfflineDownloadedPage(boolean mEnableAutoMoveToOfflineDownloadedPage) {
        this.mEnableAutoMoveToOfflineDownloadedPage = mEnableAutoMoveToOfflineDownloadedPage;
    }

    public boolean isEnableAutoMoveToOfflineDownloadedPage() {
        return mEnableAutoMoveToOfflineDownloadedPage;
    }

    /**
     * Getter spelled with the m prefix, matching its setter setmCallingJavascriptWithEvalute.
     */
    public boolean ismCallingJavascriptWithEvalute() {
        return mCallingJavascriptWithEvalute;
    }

    public void setmCallingJavascriptWithEvalute(boolean callingJavascriptWithEvalute) {
        this.mCallingJavascriptWithEvalute = callingJavascriptWithEvalute;
    }

    public void setArticleShareEnabled(boolean articleShareEnabled) {
        this.articleShareEnabled = articleShareEnabled;
    }

    /**
     * Boolean getter named with get rather than is.
     */
    public boolean getArticleShareEnabled() {
        return articleShareEnabled;
    }

    /**
     * The parameter is called articleSharingWith but fills articleSharingType.
     */
    public void setArticleSharingType(String articleSharingWith) {
        this.articleSharingType = articleSharingWith;
    }

    public String getArticleSharingType() {
        return articleSharingType;
    }

    public int getMaxZoomScaleOnPage() {
        return maxZoomScaleOnPage;
    }

    /**
     * Stores the integer from max_zoom_scale_for_page_zoom without any bounds check.
     */
    public void setMaxZoomScaleOnPage(int mMaxZoomScaleOnPage) {
        this.maxZoomScaleOnPage = mMaxZoomScaleOnPage;
    }

    public boolean isEnableAds() {
        return enableAds;
    }

    public void setEnableAds(boolean enableAds) {
        this.enableAds = enableAds;
    }

    public void setReadoutLoudPreferredLanguage(String readoutLoudPreferredLanguage) {
        this.readoutLoudPreferredLanguage = readoutLoudPreferredLanguage;
    }

    public String getReadoutLoudPreferredLanguage(String readoutLoudPreferredLanguage){
        return this.readoutLoudPreferredLanguage;
    }

    public String getReadoutLoudPreferredLanguage(){
        return this.readoutLoudPreferredLanguage;
    }

    public boolean isReadoutLoudEnabled() {
        return readoutLoudEnabled;
    }

    public void setReadoutLoudEnabled(boolean readoutLoudEnabled) {
        this.readoutLoudEnabled = readoutLoudEnabled;
    }

    /**
     * Returns the same field as isReadoutLoudEnabled.
     */
    public boolean getReadoutLoudEnabled() {
        return readoutLoudEnabled;
    }

    /**
     * Getter for the offline read-aloud flag, independent of readoutLoudEnabled.
     */
    public boolean getReadoutLoudOfflineEnabled(){
        return this.readoutLoudOfflineEnabled;
    }

    public void setReadoutLoudOfflineEnabled(boolean status){
        this.readoutLoudOfflineEnabled = status;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    /**
     * Writes showToggleFitToWidthMennu, which isShowToggleFitToWidthMenu reads.
     */
    public void setShowToogleFitToWidthMenu(boolean showToogleFitToWidthMennu) {
        this.showToggleFitToWidthMennu = showToogleFitToWidthMennu;
    }

    /**
     * Getter for the flag set from show_toogle_fit_width_menu.
     */
    public boolean isShowToggleFitToWidthMenu() {
        return showToggleFitToWidthMennu;
    }

    public boolean isPageFitToWidth() {
        return isPageFitToWidth;
    }

    /**
     * Assigns the field that shares the method name isPageFitToWidth.
     */
    public void setPageFitToWidth(boolean pageFitToWidth) {
        isPageFitToWidth = pageFitToWidth;
    }

    public boolean isShouldShowFutureIssue() {
        return shouldShowFutureIssue;
    }

    public void setShouldShowFutureIssue(boolean shouldShowFutureIssue) {
        this.shouldShowFutureIssue = shouldShowFutureIssue;
    }

    public boolean isAccessControlEnabled() {
        return this.accessControlEnabled;
    }

    public void setAccessControlEnabled(boolean enabled) {
        this.accessControlEnabled = enabled;
    }

    /**
     * Returns the constant -1 on every call; it does not read maxZoomScaleOnPage or any other
     * field.
     */
    public double getIssueMaxZoomFactor() {
        return -1;
    }

    public void setPrivacyUrl(String url) {
        this.privacyUrl = url;
    }

    /**
     * Returns the privacy URL as loaded from resources, with no normalisation.
     */
    public String getPrivacyUrl() {
        return this.privacyUrl;
    }

    public String getTermsAndConditionsUrl() {
        return this.termsAndConditionsUrl;
    }

    public boolean isEnableOnlineArticle() {
        return enableOnlineArticle;
    }

    /**
     * Stores the flag and saves it as "true" or "false". The constructor reads that text back with
     * Boolean.parseBoolean, so the two stay in step.
     */
    public void setEnableOnlineArticle(boolean enableOnlineArticle) {
        this.enableOnlineArticle = enableOnlineArticle;
        this.cciLocalAccessStore.saveData(
                new CCIAccessStoreData("enableOnlineArticle",
                        String.valueOf(enableOnlineArticle))
        );
    }

    /**
     * The assignment expression is returned, so the caller gets back the same url it passed in.
     */
    public String setTermsAndConditionsUrl(String url) {
       return this.termsAndConditionsUrl = url;
    }

    public boolean isShouldShowTitleInReader() {
        return shouldShowTitleInReader;
    }

    public void setShouldShowTitleInReader(boolean shouldShowTitleInReader) {
        this.shouldShowTitleInReader = shouldShowTitleInReader;
    }

    public boolean isEnableFilterIssueByDate() {
        return enableFilterIssueByDate;
    }

    public void setEnableFilterIssueByDate(boolean enableFilterIssueByDate) {
        this.enableFilterIssueByDate = enableFilterIssueByDate;
    }

    public String getSearchPath() {
        return searchPath;
    }

    /**
     * Stores the path as given; no slash handling is done here, unlike the resource portal URL.
     */
    public void setSearchPath(String searchPath) {
        this.searchPath = searchPath;
    }

    public String getSearchSortedBy() {
        return searchSortedBy;
    }

    public void setSearchSortedBy(String searchSortedBy) {
        this.searchSortedBy = searchSortedBy;
    }

    public boolean isEnableSearch() {
        return enableSearch;
    }

    public void setEnableSearch(boolean enableSearch) {
        this.enableSearch = enableSearch;
    }

    public boolean isArticleViewFontSizeIsGlobal(){
        return this.articleViewFontSizeIsGlobal;
    }

    /**
     * Set in the constructor from article_view_font_size_is_global; in-memory only.
     */
    public void setArticleViewFontSizeIsGlobal(boolean flag){
        this.articleViewFontSizeIsGlobal = flag;
    }
}
