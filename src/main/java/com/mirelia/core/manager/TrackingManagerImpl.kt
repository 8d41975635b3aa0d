/*
 * Sends app analytics to Firebase, and each logging path first waits on the consent flag flow from
 * DidomiManager and runs in GlobalScope. In most methods a false flag becomes an empty flow and a
 * true flag becomes one Unit. getFirebaseParamsBundle then fills the caller's Bundle with shared
 * parameters, and the result is logged under an event name. Page-view methods build a Bundle with
 * the screen name and page type, then pass through trackPageViewm and trackFirebase, which logs
 * screenView. Because putStringIfMissing never overwrites, any key the caller has already set wins
 * over the defaults computed from the content item, consent state and device.
 */
package com.mirelia.core.manager

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.ContentStorage
import com.mirelia.core.model.AppBuildInfo
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.Video
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.core.util.DidomiData
import com.mirelia.core.util.XitiOewa
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.IsoFields
import timber.log.Timber

/**
 * Injected by Hilt; the application context is used here only to read the night-mode bits of the
 * current configuration.
 */
class TrackingManagerImpl @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val pianoAbohubApi: PianoAbohubApi,
    private val didomiManager: DidomiManager,
    private val prefRepo: PrefRepo,
    private val dataLakeManager: DataLakeManager,
    private val dayPassManager: DayPassManager,
    private val accessManager: AccessManager,
    private val appBuildInfo: AppBuildInfo,
    private val contentStorage: ContentStorage,
) : TrackingManager {

    /**
     * GlobalScope ties no job to a screen: each launched pipeline keeps running until its source
     * flow completes, so a consent flow that keeps emitting keeps its collector alive after the
     * caller is gone.
     */
    private val scope: CoroutineScope = GlobalScope
    /**
     * Resolved lazily on the first logEvent, which happens inside a launched coroutine rather than
     * at construction.
     */
    private val firebaseAnalytics by lazy {Firebase.analytics}
    /**
     * A getter, so access state is read again on every use; isPremium in getFirebaseParamsBundle
     * reads it up to twice per bundle. Any one of the four sources being true makes it true, and
     * isTestAboSubscription always returns false.
     */
    private val hasValidInAppPurchases get() = accessManager.hasEPaperAccess() || accessManager.hasPremiumAccess() || dayPassManager.isActive() || isTestAboSubscription()

    /**
     * Each pair is copied into every parameter bundle as its own key, after all other keys, unless
     * the caller already set that key.
     */
    val cciVersions = mapOf(
        "CCIeNewsEmbedKit" to "5.53.0-1",
        "CCIeNewsBookmark" to "5.53.0-1"
    )

    /**
     * Returns the consent flow that every Firebase call below waits on; each emitted value gates
     * one logging pass.
     */
    private fun isFirebaseTrackingEnabled() = didomiManager.isFirebaseTrackingEnabled()

    override fun setCurrentScreenName(activity: Activity?, screenName: String, activityName: String) {
        // collect runs for every emission, so each true value from the consent flow logs another
        // SCREEN_VIEW for the same screen.
        scope.launch {
            isFirebaseTrackingEnabled()
                .collect {
                    if (it) {
                        // Falls back to the passed activityName when no Activity is given, so
                        // SCREEN_CLASS is still filled.
                        val activityClassName = activity?.javaClass?.name ?: activityName
                        Timber.d("Screenname was changed to $screenName")
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
                            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                            param(FirebaseAnalytics.Param.SCREEN_CLASS, activityClassName)
                        }
                    } else {
                        Timber.d("Google Analytics Tracking has been disabled. Ignoring tracking of Screenname change to $screenName")
                    }
                }
        }
    }

    override fun trackFirebaseClickEvent(event: ClickEvent) {
        // A false flag becomes an empty flow, which ends the chain: no bundle is built and nothing
        // is logged. A true flag becomes one Unit, which triggers one bundle build per emission.
        isFirebaseTrackingEnabled()
            .flatMapMerge { if (it) flowOf(Unit) else flowOf<Unit>().also { Timber.d("Google Analytics Tracking has been disabled. Ignoring tracking of event $event") } }
            .flatMapMerge { getFirebaseParamsBundle(bundle = event.bundle, contentItem = event.contentItem) }
            .onEach {
                Timber.d("Tracking Event: %s", event)
                // Logs under the event's own name; the bundle is event.bundle itself, with the
                // defaults merged into it in place.
                firebaseAnalytics.logEvent(event.eventName, it)
            }
            .launchIn(scope)
    }

    /** The reader has paged to the last article of the pager. */
    override fun trackLastArticle() {
        // Logs a bare event with no parameter bundle, so none of the shared defaults from
        // getFirebaseParamsBundle are attached.
        isFirebaseTrackingEnabled()
            .onEach { if (it) firebaseAnalytics.logEvent("lastArticle", null) }
            .launchIn(scope)
    }

    override fun trackFirebaseEpaperEvent(event: EpaperEvent) {
        isFirebaseTrackingEnabled()
            .flatMapMerge { if (it) flowOf(Unit) else flowOf<Unit>().also { Timber.d("Google Analytics Tracking has been disabled. Ignoring tracking of event $event") } }
            .flatMapMerge { getFirebaseParamsBundle(bundle = event.bundle, contentItem = null) }
            .onEach {
                Timber.d("Tracking Event: %s", event)
                firebaseAnalytics.logEvent(event.eventName, it)
            }
            .launchIn(scope)
    }

    /**
     * Sends the id as a String parameter under an event named contentId, without the shared
     * defaults.
     */
    override fun trackFirebaseContentId(contentId: Int) {
        isFirebaseTrackingEnabled()
            .flatMapMerge { if (it) flowOf(Unit) else flowOf<Unit>().also { Timber.d("Google Analytics Tracking has been disabled. Ignoring tracking contentId") } }
            .onEach { firebaseAnalytics.logEvent("contentId")
            {
                param("contentId", contentId.toString())
            }}
            .launchIn(scope)
    }

    /**
     * The screen name comes from screenName when it is given, else from site. pageType is only put
     * when it is non-null, so otherwise the default from getFirebaseParamsBundle fills it.
     */
    override fun trackPageViewm(
        site: String,
        page: XitiOewa.Page,
        contentItem: IContentItem?,
        screenName: String?,
        pageType: String?
    ) {

        val bundle = Bundle().apply {
            screenName?.let {
                putString(TrackingKey.SCREEN_NAME, screenName)
            } ?: putString(TrackingKey.SCREEN_NAME, site)
            pageType?.also { putString(TrackingKey.PAGE_TYPE, pageType) }
        }
        trackFirebase(bundle, contentItem)
    }

    override fun trackPageView(site: String, page: XitiOewa.Page, pageType: String?) {
        trackPageViewm(site, page, contentItem = null, screenName = null, pageType = pageType)
    }

    /**
     * These e-paper wrappers only choose the ClickEvent subtype; consent gating and the shared
     * parameters come from trackFirebaseClickEvent.
     */
    override fun trackEPaperSearch(date: Date) {
        val clickEvent = ClickEvent.EPaperSearch(date = date)
        trackFirebaseClickEvent(clickEvent)
    }

    override fun trackEPaperPurchase(date: Date, oewaValue: String?) {
        val clickEvent = ClickEvent.EPaperPurchase(date = date)
        trackFirebaseClickEvent(clickEvent)
    }

    override fun trackOewa(oewaValue: String) {
    }

    override fun trackEpaperDownload(date: Date) {
        val clickEvent = ClickEvent.InteractionEpaperDownload(date = date)
        trackFirebaseClickEvent(clickEvent)
    }

    override fun trackEpaperPage(date: Date, chapter: String?, page: Int) {
        val clickEvent = ClickEvent.InteractionEpaperPage(date = date, chapter = chapter, page = page)
        trackFirebaseClickEvent(clickEvent)
    }

    /**
     * The default empty Bundle lets callers pass only a content item; any bundle passed in is
     * filled in place.
     */
    private fun trackFirebase(
        bundle: Bundle = Bundle(),
        contentItem: IContentItem?,
    ) {
        isFirebaseTrackingEnabled()
            .flatMapMerge { if (it) flowOf(Unit) else flowOf<Unit>().also { Timber.d("Google Analytics Tracking has been disabled. Ignoring tracking of parameters.") } }
            .flatMapMerge { getFirebaseParamsBundle(bundle, contentItem) }
            .onEach {
                // Used only for the debug dump: getString returns null for any key whose value
                // isn't a String, so such entries print as null.
                val parameters = it.keySet().map { key -> key to it.getString(key) }.joinToString(separator = "\n") { (key, value) -> "$key: $value" }
                Timber.d("Firebase Tracking with params:\n%s", parameters)

                // All page views share the custom event name screenView, unlike
                // setCurrentScreenName, which uses the standard SCREEN_VIEW event.
                firebaseAnalytics.logEvent("screenView", it)
            }
            .launchIn(scope)
    }

    /** Only put String in Bundle if it has not been added yet
     *  Special use case for getFirebaseParamsBundle (bundle may be used to overwrite data which is set to default in this function, eg. params like screenName */
    private fun Bundle.putStringIfMissing(key: String, value: String?) {
        // containsKey is true even for a key stored with a null value, so a null set earlier still
        // blocks a later default.
        if (!containsKey(key)) putString(key, value)
    }

    /**
     * Built with flow {} so the consent flow is only requested when the caller collects. Each
     * emission of that flow mutates and re-emits the same Bundle, so values set on a first pass
     * stay for later passes.
     */
    private fun getFirebaseParamsBundle(bundle: Bundle = Bundle(), contentItem: IContentItem?): Flow<Bundle> = flow {
        val isDidomiReady = didomiManager.getPurposesAndGoogleAnalyticsAllowed()
        emitAll(isDidomiReady
            .flatMapMerge { (purposesData, hasGoogleVendor) ->
                bundle.putStringIfMissing(
                    TrackingKey.SCREEN_NAME,
                    contentItem?.relativeWebUrl ?: when {
                        // These defaults apply only when the item has no relativeWebUrl: home
                        // without an item, gallery for typeId 4196, article otherwise.
                        contentItem == null -> "home"
                        contentItem.typeId == 4196 -> "gallery"
                        else -> "article"
                    }
                )
                bundle.putStringIfMissing("siteId", "dpo")
                bundle.putStringIfMissing("appName", "mireLia")

                // Checked top to bottom: a Video becomes specials, and typeId 4193 is podcast only
                // when its multimedia flags a podcast. Example: a typeId 4193 item whose podcast
                // flag is false gives article, the same as typeId 68.
                val pageType = when {
                    contentItem is Video -> "specials"
                    contentItem?.typeId == 4193 && contentItem.multimedia?.podcast == true -> "podcast"
                    contentItem?.typeId == 4193 -> "article"
                    contentItem?.typeId == 68 -> "article"
                    contentItem?.typeId == 4196 -> "gallery"
                    else -> "default"
                }
                bundle.putStringIfMissing("pageType", pageType)
                // Built as the versionName, a space, the letter v and the versionCode.
                bundle.putStringIfMissing("appVersion", "${appBuildInfo.versionName} v${appBuildInfo.versionCode}")
                contentItem?.let { content ->
                    // Metadata für article content type
                    bundle.putStringIfMissing("contentId", content.id.toString())
                    bundle.putStringIfMissing("contentTitle", content.title)
                    // Only the first author counts, and only when its name isn't blank; it is
                    // trimmed and lowercased, so "  A. Name " becomes "a. name".
                    content.allAuthors?.getOrNull(0)
                        ?.name
                        ?.takeIf { it.isNotBlank() }
                        ?.trim()
                        ?.lowercase()
                        ?.let { bundle.putStringIfMissing("contentAuthor", it) }
                    (content as? Article)?.agency
                        ?.let {
                            bundle.putStringIfMissing("contentSource", it)
                        }
                    // Date text is parsed here with the device default time zone, not UTC, and the
                    // calendar fields are then relabelled as UTC. The resulting hour therefore is
                    // local wall time tagged as UTC. A string that does not match the pattern
                    // leaves the publishing date out.
                    content.date
                        .takeUnless { it.isNullOrBlank() }
                        ?.let { dateStr ->
                            try {
                                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(dateStr)
                            } catch (e: ParseException) {
                                Timber.d(e, "could not parse date")
                                null
                            }
                        }
                        ?.let { utcDate ->
                            val cal = GregorianCalendar().apply {
                                time = utcDate
                            }
                            // Calendar months start at zero, hence the +1. Seconds are kept, but
                            // nanoseconds are set to zero, so the parsed milliseconds are dropped.
                            val date = ZonedDateTime.of(
                                cal[Calendar.YEAR],
                                cal[Calendar.MONTH] + 1,
                                cal[Calendar.DAY_OF_MONTH],
                                cal[Calendar.HOUR_OF_DAY],
                                cal[Calendar.MINUTE],
                                cal[Calendar.SECOND],
                                0,
                                ZoneId.of("UTC")
                            )

                            with(date) {
                                // Uses the ISO week of the week-based year, so days at the very
                                // start or end of a calendar year can carry week 1 or week 52/53
                                // of the neighbouring year.
                                val calendarWeek = "cw${get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)}"
                                val month = "m${monthValue}"
                                val quarter = "q${get(IsoFields.QUARTER_OF_YEAR)}"
                                // Only hour and minute are zero-padded. The date part below prints
                                // month and day without padding, giving the shape
                                // Y-M-D_cwW_mM_qQ_HH:mm.
                                val time = "%02d:%02d".format(hour, minute)
                                bundle.putStringIfMissing(
                                    "contentPublishingDate",
                                    "$year-$monthValue-${dayOfMonth}_${calendarWeek}_${month}_${quarter}_$time",
                                )
                            }
                        }
                    // Sorting by level puts null levels first, then the lowest level, and the
                    // first entry names the channel. This runs before the ressortPath step, so a
                    // non-empty channels list wins the channel key over it.
                    content
                        .channels
                        .orEmpty()
                        .sortedBy { it?.level }
                        .firstOrNull()
                        ?.let { bundle.putStringIfMissing("channel", it.name) }

                    content.relativeWebUrl
                        ?.let { bundle.putStringIfMissing("canonicalUrl", it) }

                    // Strips a leading /home or home. Example: /home/sport/fussball becomes
                    // /sport/fussball; a path without either prefix is kept as it is.
                    val fullChannel = content.ressortPath?.let {
                        when {
                            it.startsWith("/home") -> it.substring(5)
                            it.startsWith("home") -> it.substring(4)
                            else -> it
                        }
                    }
                    // fullChannel is null when ressortPath is null, and that null is still stored
                    // under the key.
                    bundle.putStringIfMissing("fullChannel", fullChannel)
                    // Fallback channel: the path segment right after home. Example:
                    // /home/sport/fussball splits into an empty segment, home, sport and fussball,
                    // so channel is sport. A path with no home segment, or nothing after it, adds
                    // nothing.
                    content.ressortPath
                        ?.split("/")
                        ?.let {
                            it
                                .indexOf("home")
                                .takeIf { index -> index != -1 }
                                ?.let { homeIndex -> it.getOrNull(homeIndex + 1) }
                        }
                        ?.let { bundle.putStringIfMissing("channel", it) }
                    // Locked content reports yes when any paid access is active and preview
                    // otherwise; unlocked content reports no.
                    bundle.putStringIfMissing(
                        key = "isPremium",
                        value = when {
                            content.isLocked && hasValidInAppPurchases -> "yes"
                            content.isLocked && !hasValidInAppPurchases -> "preview"
                            else -> "no"
                        },
                    )
                    // The kicker is lowercased as it is, without trimming, unlike the author name.
                    content.kicker?.lowercase()?.let { bundle.putStringIfMissing("badgeTracking", it) }
                }
                // From here on, keys are set on every call, with or without a content item.
                bundle.putStringIfMissing("hasEpaper", if (accessManager.hasEPaperAccess()) "yes" else "no")
                val contentType = when {
                    contentItem?.typeId == 4196 -> "gallery"
                    // The gallery typeId is checked first, so a gallery whose webUrl contains
                    // advertorial still reports gallery.
                    contentItem?.webUrl?.contains("advertorial") == true -> "advertorial"
                    else -> "default"
                }
                bundle.putStringIfMissing("contentType", contentType)
                // True only when every one of the eleven listed purposes maps to true in
                // purposesData.
                val allPurposesActive = listOf( DidomiData.Purpose.STORE_AND_OR_ACCESS_INFORMATION_ON_A_DEVICE,
                    DidomiData.Purpose.SELECT_BASIC_ADS,
                    DidomiData.Purpose.CREATE_A_PERSONALISED_ADS_PROFILE,
                    DidomiData.Purpose.SELECT_PERSONALISED_ADS,
                    DidomiData.Purpose.CREATE_A_PERSONALISED_CONTENT_PROFILE,
                    DidomiData.Purpose.SELECT_PERSONALISED_CONTENT,
                    DidomiData.Purpose.MEASURE_AD_PERFORMANCE,
                    DidomiData.Purpose.MEASURE_CONTENT_PERFORMANCE,
                    DidomiData.Purpose.APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS,
                    DidomiData.Purpose.DEVELOP_AND_IMPROVE_PRODUCTS,
                    DidomiData.Purpose.STRICTLY_NECESSARY_COOKIES).all { purposesData.getValue(it) }
                // Booleans are stored as the strings true or false, since only Strings go into the
                // bundle.
                bundle.putStringIfMissing("faktorPurpose1to10", "$allPurposesActive")
                bundle.putStringIfMissing("faktorVendorGA", "$hasGoogleVendor")
                bundle.putStringIfMissing("faktorOrganizationMireLia", "${didomiManager.isPresseVendorAllowed()}")
                bundle.putStringIfMissing("mobileAnonymID", dataLakeManager.getMobileAnonymousId())
                // Masking uiMode leaves only the night bits; any value other than yes or no, such
                // as undefined, reports not set.
                val nightModeFlags: Int = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                val nightMode = when (nightModeFlags) {
                    Configuration.UI_MODE_NIGHT_YES -> "dark"
                    Configuration.UI_MODE_NIGHT_NO -> "light"
                    else -> "not set"
                }
                bundle.putStringIfMissing("colorScheme", nightMode)
                cciVersions.forEach { (key, version) ->
                    bundle.putStringIfMissing(key, version)
                }

                // flatMapMerge needs a flow back, so the filled bundle is wrapped as a one-item
                // flow.
                flowOf(bundle)
            })
    }

    /**
     *  Formats a UTC timestamp (yyyy-MM-dd'T'HH:mm:ss.SSS'Z') to yyyyMMdd
     *  @return the formatted date, the unchanged input if it cannot be parsed, or an empty string for null or blank input
     */
    private fun String?.formatToTrackingDate(): String {
        // The parser reads the input in UTC while the output format uses the device zone, so the
        // printed day is the local day of that instant.
        return if (this.isNullOrBlank()) {
            ""
        } else {
            val format = SimpleDateFormat("yyyyMMdd")
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            try {
                format.format(parser.parse(this))
            } catch (e: ParseException) {
                Timber.d(e, "could not parse date")
                this
            }
        }
    }

    override suspend fun trackViewpagerPage(content: IContentItem?) {
        // content?.id.toString() yields the text null when content is null. When storage returns
        // no Article, the passed item itself is tracked in the run branch.
        val article: Article? = contentStorage.getContentItem(content?.id.toString())
        article?.let { content ->
            val ressort = content.channels
                ?.asSequence()
                ?.lastOrNull { it?.level == 2 }
                ?.name
            trackViewpagerPage(
                page = XitiOewa(ressort.orEmpty()).value,
                articleId = content.id,
                articleType = "Artikel",
                articleTitle = content.title.orEmpty(),
                publicationDate = content.date.orEmpty(),
                contentItem = content
            )
        } ?: run {
            // Any non-Article item, including null, is labelled Diashow here.
            val contentItemType = when (content) {
                is Article -> "Artikel"
                else -> "Diashow"
            }
            val ressort = content
                ?.channels
                ?.asSequence()
                ?.lastOrNull { it?.level == 2 }
                ?.name
            trackViewpagerPage(
                page = XitiOewa(ressort.orEmpty()).value,
                articleId = content?.id ?: 0,
                articleType = contentItemType,
                articleTitle = content?.title.orEmpty(),
                publicationDate = content?.date.orEmpty(),
                contentItem = content
            )
        }
    }

    override fun trackViewpagerPage(
        page: XitiOewa.Page,
        articleId: Int,
        articleType: String,
        articleTitle: String,
        publicationDate: String,
        contentItem: IContentItem?,
    ) {
        // The site is the shortened relative web URL; without one it falls back to the gallery or
        // headline screen name, chosen by typeId 4196. As screenName is null, this site becomes
        // SCREEN_NAME.
        val site = contentItem?.relativeWebUrl
            ?.extractArticleIdAndTitlePart()
            ?: if (contentItem?.typeId == 4196) Constants.SCREENNAME.GALLERY else Constants.SCREENNAME.SCHLAGZEILEN
        trackPageViewm(
            site,
            page = page,
            contentItem = contentItem,
            screenName = null
        )
    }

    /**
     * Keeps the path from the first all-digit segment on. Example: /politik/12345/some-title gives
     * /12345/some-title. With no such segment, the string is returned unchanged.
     */
    private fun String.extractArticleIdAndTitlePart() = split("/")
        .firstOrNull { s -> s.isNotBlank() && s.all { it.isDigit() } }
        ?.let { "/$it/" + substringAfter("$it/") } ?: this

    override fun trackEpaperPage(site: String) {
        trackPageView(site = site, page = XitiOewa.Page.ePaper, pageType = null)
    }

    override fun trackOverviewPage(site: String, pageType: String?) {
        // The _ues suffix ends up in SCREEN_NAME, while XitiOewa gets the plain site.
        trackPageView(site = "${site}_ues", page = XitiOewa(site).value, pageType = pageType)
    }

    /**
     * Same as trackOverviewPage, but the site goes to SCREEN_NAME unchanged.
     */
    override fun trackOverviewPageWithoutUes(site: String, pageType: String?) {
        trackPageView(site = site, page = XitiOewa(site).value, pageType = pageType)
    }

    override fun trackRessortPage(site: String, pageType: String?, screenName: String) {
        // screenName is non-null here, so it becomes SCREEN_NAME and the _ues site never reaches
        // the bundle.
        trackPageViewm(
            site = "${site}_ues",
            page = XitiOewa(site).value,
            contentItem = null,
            screenName = screenName,
            pageType = pageType,
        )
    }

    override fun trackUserPage(site: String, pagetype: String?) {
        trackPageView(site, XitiOewa.Page.User, pagetype)
    }

    override fun trackInformationPage(site: String) {
        trackPageView(site, XitiOewa.Page.Information, null)
    }

    /**
     * Always false, so it never adds to hasValidInAppPurchases.
     */
    private fun isTestAboSubscription() = false


    /**
     * Keys written by trackPageViewm; SCREEN_NAME is also the key that getFirebaseParamsBundle
     * fills by default.
     */
    object TrackingKey {
        const val SCREEN_NAME = "screenName"
        const val PAGE_TYPE = "pageType"
    }

    /**
     * Page type values for callers to pass as pageType; PAGETYPE.HOME reuses PAGE_TYPE_HOME.
     */
    object TrackingValue {
        const val PAGE_TYPE_NEWSTICKER = "newsticker"
        const val PAGE_TYPE_MYARTICEL = "myarticles"
        const val PAGE_TYPE_PUSHNOTIFICATION = "push-notification"
        const val PAGE_TYPE_SETTINGS = "settings"
        const val PAGE_TYPE_SEARCH = "search"
        const val PAGE_TYPE_HOME = "home"
        const val PAGE_TYPE_RESSORT = "ressort"
    }

    /**
     * Screen names and page types for callers; GALLERY and SCHLAGZEILEN are the fallback sites in
     * trackViewpagerPage.
     */
    object Constants {
        object SCREENNAME {
            const val SCHLAGZEILEN = "Schlagzeilen"
            const val ARTICLE = "Article; Screenname not found"
            const val GALLERY = "Gallery"
            const val COMMENTS = "comments"
            const val COMMENT = "Comment"
            const val SETTINGS = "einstellungen"
            const val PUSHSETTINGS = "push_einst"
            const val FONTSIZESETTINGS = "schriftgroesse_einst"
            const val ARSETTINGS = "ar_einst"
            const val AUTHORSETTINGS = "autoren-folgen_einst"
            const val NOSCREENNAME = "no screenname found"
            const val DEFAULT = "default"
            const val EPAPER = "epaper_ues"
            const val SAVEDARTICLES = "gespeicherte_artikel"
            const val READARTICLE = "gelesene_artikel"
            const val RECOMMANDER = "populär_ues"
            const val SEARCH = "suche_ergebnis"
            const val BOOKMARK = "meine_artikel"
            const val NEWSTICKER = "news-ticker_ues"
            const val MENU = "menu"
            const val PAIDBUTTONCLICK = "Paid Button Click; Screenname not found"
            const val PREMIUM = "Premium article; Screenname not found"
            const val PUSHNOTIFICATION = "push_notification"
            const val HOMESCREEN = "/"
        }

        object PAGETYPE {
            const val HOME = TrackingValue.PAGE_TYPE_HOME
            const val EPAPER = "epaper"
            const val ARTICLE = "article"
            const val GALLERY = "gallery"
            const val CHANNEL = "channel"
            const val PUSHNOTIFICATION = "push"
            const val DEFAULT = "default"
        }

        object EVENTLABEL {
            const val NOTITLE = "no title found"
        }
    }
}
