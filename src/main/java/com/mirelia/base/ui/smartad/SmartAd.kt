/*
 * Builds Smart AdServer placements and targeting strings from app section and article data, loads
 * them into banner views, and sizes each banner once its ad arrives. The public loadAd wraps the
 * private one with a handler. On success the handler resizes and shows the banner, and on failure
 * it hides it, both on the UI thread. The private loadAd either uses a given placement or derives
 * page id, format and target from AdData through getArticleTarget or getSectionTarget, which both
 * build on getMainTarget. Flags read from PrefRepo and the build flavor gate loading and debug
 * output.
 */
package com.mirelia.base.ui.smartad

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.widget.TextView
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.model.AppBuildInfo
import com.mirelia.core.model.BuildFlavor
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.model.SASAdPlacement
import com.smartadserver.android.library.ui.SASAdView
import com.smartadserver.android.library.ui.SASBannerView
import com.smartadserver.android.library.ui.SASRotatingImageLoader
import com.smartadserver.android.library.util.SASConfiguration
import kotlin.math.roundToInt
import timber.log.Timber

class SmartAd(
        private val context: Context,
        private val appBuildInfo: AppBuildInfo,
        private val accessManager: AccessManager,
        private val prefRepo: PrefRepo
) {

    companion object {
        private const val SMART_AD_SITE_ID = 53612
    }

    /**
     * Read once at construction and re-read by reloadControllingValues; when true it adds
     * dptest=next; to the main and epaper targets.
     */
    private var debugActive: Boolean = prefRepo.smartAdDebugActive
    /**
     * Ads load only in the PROD flavor unless the debug preference is on; when false, loadAd
     * returns before touching the banner.
     */
    private var showAds: Boolean = appBuildInfo.flavor == BuildFlavor.PROD || debugActive
    /**
     * Fixed at construction, so reloadControllingValues does not change whether placement info is
     * shown.
     */
    private val showInfos: Boolean = debugActive

    /**
     * Configures the shared SDK singleton with the site id on every construction, before any
     * placement is loaded.
     */
    init {
        @Suppress("DEPRECATION")
        SASConfiguration.getSharedInstance().configure(context, SMART_AD_SITE_ID)
        @Suppress("DEPRECATION")
        SASConfiguration.getSharedInstance().setManualBaseUrl("https://ww1003.smartadserver.com/")
    }

    interface LoadResponseHandler {
        fun adLoadingCompleted(sasBannerView: SASBannerView, element: SASAdElement)
        fun adLoadingFailed(e: Exception)
    }

    enum class SmartAdPosition(val formatId: Long) {
        FIRST(23060),
        SECOND(24013),
        THIRD(24291)
    }

    /**
     * Callers pass either a ready placement or AdData; a non-null placement makes resizeBannerCell
     * keep the banner's current size instead of scaling the ad's own dimensions.
     */
    fun loadAd(banner: SASBannerView?, ctx: Context, adData: AdData?, infoTextView: TextView?, sasAdPlacement: SASAdPlacement?) {
        loadAd(banner, ctx, adData, infoTextView, sasAdPlacement, object : LoadResponseHandler {
            override fun adLoadingCompleted(sasBannerView: SASBannerView, element: SASAdElement) {
                // Layout and visibility changes go through executeOnUIThread so they run on the UI
                // thread whatever thread calls back.
                sasBannerView.executeOnUIThread {
                    resizeBannerCell(element, sasBannerView, ctx, sasAdPlacement != null)
                    banner?.visibility = View.VISIBLE
                }
            }

            override fun adLoadingFailed(e: Exception) {
                // A null banner skips logging and hiding, but the private loadAd already returns
                // early for a null banner, so the handler is never called then.
                banner?.executeOnUIThread {
                    Timber.e(e, "Load Ad failed")
                    banner.visibility = View.GONE
                }
            }
        })
    }

    private fun loadAd(banner: SASBannerView?, ctx: Context, adData: AdData?, infoTextView: TextView?, adPlacement: SASAdPlacement?, handler: LoadResponseHandler) {
        // No info text, loader or listener is set up when ads are off or there is no banner.
        if (!showAds || banner == null) {
            return
        }
        // A given placement wins; otherwise AdData is required, and its absence returns silently.
        val usedAdPlacement = adPlacement ?: run {
            val adData = adData ?: return
            // For /headlines/politics/ this yields home/politics and sections [home, politics];
            // removeSurrounding strips only when both ends have a slash, so /home/politics keeps
            // its leading slash and split gives an empty first element.
            val pageSection = adData.section.replace("headlines", "home").removeSurrounding("/")
            val sections = pageSection.split("/")
            // Article details, when present, choose the article target even if their fields are
            // null; otherwise the section target is used.
            val target = adData.articleDetails?.let {
                getArticleTarget(it.isPremiumArticle, sections, it.articleId)
            } ?: getSectionTarget(sections)

            // The page id wraps the section in parentheses, e.g. (home/politics), and the last
            // argument is true only for SmartAdPosition.FIRST.
            SASAdPlacement(
                    SMART_AD_SITE_ID.toLong(),
                    getSASPageId(pageSection),
                    adData.smartAdPosition.formatId,
                    target,
                    null,
                    adData.smartAdPosition == SmartAdPosition.FIRST
            )
        }

        if (showInfos) {
            infoTextView?.visibility = View.VISIBLE
            infoTextView?.text = "SmartAd Informations:\n\n$usedAdPlacement"
        } else {
            infoTextView?.visibility = View.GONE
        }
        @Suppress("DEPRECATION")
        banner.loaderView = SASRotatingImageLoader(ctx)
        @Suppress("DEPRECATION")
        banner.loadAd(usedAdPlacement)
        // Only load success and failure are forwarded to the handler; the other banner events are
        // ignored.
        banner.bannerListener = object : SASBannerView.BannerListener {
            override fun onBannerAdLoaded(sasBannerView: SASBannerView, sasAdElement: SASAdElement) {
                handler.adLoadingCompleted(sasBannerView, sasAdElement)
            }

            override fun onBannerAdFailedToLoad(sasBannerView: SASBannerView, e: Exception) {
                handler.adLoadingFailed(e)
            }

            override fun onBannerAdClicked(sasBannerView: SASBannerView) {
                // NOOP
            }

            override fun onBannerAdClosed(sasBannerView: SASBannerView) {
                // NOOP
            }

            override fun onBannerAdCollapsed(sasBannerView: SASBannerView) {
                // NOOP
            }

            override fun onBannerAdExpanded(sasBannerView: SASBannerView) {
                // NOOP
            }

            override fun onBannerAdResized(sasBannerView: SASBannerView) {
                // NOOP
            }

            override fun onBannerAdVideoEvent(sasBannerView: SASBannerView, eventType: Int) {
                // NOOP
            }
        }
    }

    private fun getSASPageId(section: String): String {
        return "($section)"
    }

    /**
     * Premium true, sections [home, politics] and id 42 give article=paid; then the main target,
     * then id=42;type=article;. A null premium flag or id omits that pair.
     */
    private fun getArticleTarget(isPremiumArticle: Boolean?, sections: List<String>, articleId: Int?): String {
        val targetString = StringBuilder()

        isPremiumArticle?.let { targetString.append("article=${if (it) "paid" else "free"};") }
        targetString.append(getMainTarget(sections))

        articleId?.let { targetString.append("id=$articleId;") }
        targetString.append("type=article;")

        return targetString.toString()
    }

    private fun getSectionTarget(sections: List<String>): String {
        val targetString = StringBuilder(getMainTarget(sections))
        targetString.append("type=ues;")

        return targetString.toString()
    }

    /**
     * abouser reflects premium access at call time. Sections from split always hold at least one
     * element, so level0 and currentlevel are written, possibly empty, and are equal for a single
     * section.
     */
    private fun getMainTarget(sections: List<String>): String {
        val targetString = StringBuilder()

        targetString.append("abouser=${accessManager.hasPremiumAccess()};")
        targetString.append("os=android;")

        if (sections.isNotEmpty()) {
            targetString.append("level0=${sections.firstOrNull()};")
            targetString.append("currentlevel=${sections.lastOrNull()};")
        }

        targetString.append("appversion=${appBuildInfo.versionName}-${appBuildInfo.versionCode};")

        if (debugActive) {
            targetString.append("dptest=next;")
        }

        return targetString.toString()
    }

    fun getDeviceString(): String {
        return if (isSmartphone()) "phone" else "tab"
    }

    /**
     * Picks one of two interstitial format ids by the same phone or tablet test as
     * getDeviceString.
     */
    fun getInterstitialFormat(): Long {
        return if (isSmartphone()) 24016L else 24626L
    }

    @Suppress("unused")
    private fun getInterstitialPageId(): String {
        return "(${getDeviceString()}/webnah/zwischenseite)"
    }

    /**
     * Page 3 on a tablet gives (tab/epaper/3a).
     */
    fun getEpaperPageName(page: Int): String {
        return "(${getDeviceString()}/epaper/${page}a)"
    }

    fun getEpaperTarget(page: Int): String {
        val targetString = StringBuilder()

        targetString.append(getEpaperPageName(page))

        if (debugActive) {
            targetString.append("dptest=next;")
        }

        return targetString.toString()
    }

    // A large screen with a diagonal below 7 inches still counts as a smartphone
    private fun isSmartphone(): Boolean {
        // 1200x1600 pixels at 200 dpi on both axes is 6 by 8 inches, a 10-inch diagonal, so such a
        // large-layout device counts as a tablet. Any exception while measuring falls through to
        // true.
        try {
            if (isTablet(context)) {
                val dm = context.resources.displayMetrics
                val screenInches = Math.sqrt((dm.widthPixels / dm.xdpi * (dm.widthPixels / dm.xdpi) + (dm.heightPixels / dm.ydpi * (dm.heightPixels / dm.ydpi))).toDouble())

                return screenInches < 7.0
            }
        } catch (e: Exception) {
            Timber.e(e, "Get is smartphone")
        }
        return true
    }

    /**
     * Large and extra-large layout buckets both pass, since the size constants are ordered.
     */
    private fun isTablet(context: Context): Boolean {
        val settings = context.resources.configuration.screenLayout
        val size = settings and Configuration.SCREENLAYOUT_SIZE_MASK
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Does nothing without an ad element; landscape dimensions are used only in landscape and only
     * when the ad reports a positive landscape height.
     */
    private fun resizeBannerCell(adElement: SASAdElement?, banner: SASAdView?, ctx: Context, isInterstitialPage: Boolean) {
        if (adElement != null) {
            var height = adElement.portraitHeight
            var width = adElement.portraitWidth
            val resources: Resources = ctx.resources
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && adElement.landscapeHeight > 0) {
                height = adElement.landscapeHeight
                width = adElement.landscapeWidth
            }
            banner?.apply {
                // With a supplied placement the banner's current size is written back unchanged;
                // otherwise the ad size is multiplied by density, e.g. 320x50 at density 2.0
                // becomes 640x100.
                if (isInterstitialPage) {
                    height = this.height
                    width = this.width
                } else {
                    height = (height * resources.displayMetrics.density).roundToInt()
                    width = (width * resources.displayMetrics.density).roundToInt()
                }

                // Resize the cell.
                layoutParams.apply {
                    this.height = height
                    this.width = width
                }
                // Reassigning layoutParams and requesting layout make the view apply the new size.
                banner.layoutParams = layoutParams
                banner.requestLayout()
            }
        }
    }

    /**
     * Call after the debug preference changes so later loads and targets use it.
     */
    fun reloadControllingValues() {
        debugActive = prefRepo.smartAdDebugActive
        showAds = appBuildInfo.flavor == BuildFlavor.PROD || debugActive
    }
}
