/*
 * Shows Smart AdServer interstitial ads between e-paper pages. About two seconds after
 * construction, a coroutine fetches a comma-separated list of page indices and stores an ad
 * placement per index in usedAdPlacements. onPageNavigated records the current index and, on a
 * page with a placement, loads that ad into a single shared banner. provideInterstitialView loads
 * the placement of a neighbouring page and returns that same banner. All methods share the banner,
 * the placement map and currentPageIndex.
 */
package com.mirelia.epaper

import android.content.Context
import android.view.View
import android.widget.Toast
import com.valtalia.enews.external.serviceapi.LibServiceHandler
import com.valtalia.enews.interstitial.InterstitialService
import com.valtalia.enews.model.Page
import com.mirelia.base.ui.smartad.SmartAd
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.remote.SafeAssetsApi
import com.smartadserver.android.library.model.SASAdPlacement
import com.smartadserver.android.library.ui.SASBannerView
import com.smartadserver.android.library.ui.SASRotatingImageLoader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EpaperInterstitialHandler(private val context: Context,
                                private val assetsApi: SafeAssetsApi,
                                private val prefRepo: PrefRepo,
                                private val smartAd: SmartAd) : LibServiceHandler(),  InterstitialService {

    /**
     * Set on every navigation, whether or not the page has an ad. provideInterstitialView looks up
     * its neighbours.
     */
    private var currentPageIndex = 0
    val usedAdPlacements : MutableMap<Int, SASAdPlacement> = mutableMapOf()
    var interstitialPlacementString : String = ""
    override fun setupService(pContext: Context?) {
    }
    var banner: SASBannerView? = null
    init {
        GlobalScope.launch {
            // Only this single fetch is started by the handler itself, after a 2000 ms wait.
            delay(2000)
            checkAndLoadInterstitialInfos()
        }
    }

    suspend fun checkAndLoadInterstitialInfos() {
        val infos = assetsApi.getInterstitialInfos()
        // An empty or unchanged result leaves the map as it is. A new string adds or overwrites
        // entries but does not clear keys from an earlier string.
        if (infos.isNotEmpty() && infos != interstitialPlacementString) {
            setValidInterstitialString(infos)
            // Placement entries are page indices; keep only their digits
            interstitialPlacementString.split(",").mapNotNull { it.filter { it.isDigit() }.toIntOrNull() }.forEach { i ->
                usedAdPlacements[i] =  SASAdPlacement(
                    53612L,
                    smartAd.getEpaperPageName(i),
                    smartAd.getInterstitialFormat(),
                    smartAd.getEpaperTarget(i),
                    null,
                    true
                )
            }
        }
    }


    override fun setValidInterstitialString(interstitialPlacementString: String?) {
        // A null string is stored as empty.
        this.interstitialPlacementString = interstitialPlacementString ?: ""
    }

    override fun getInterstitialString(): String {
        return interstitialPlacementString
    }

    override fun onPageNavigated(
        isInterstitialPage: Boolean,
        pageNumberList: List<String>?,
        isPortrait: Boolean,
        index: Int,
        currentPage: Page?,
    ) {
        currentPageIndex = index
        if (usedAdPlacements.containsKey(index)) {
            // One banner is created lazily and reused for every page.
            if(banner == null) banner = SASBannerView(context)

            // Placements are compared by page name, so an ad already loaded for this page is not
            // requested again.
            if(banner?.currentAdPlacement?.pageName != smartAd.getEpaperPageName(index)) {
                usedAdPlacements[index]?.let { adPlacement ->
                    banner?.loaderView = SASRotatingImageLoader(context)
                    banner?.loadAd(adPlacement)
                    if (prefRepo.smartAdDebugActive) Toast.makeText(banner?.context, adPlacement.toString(), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun provideInterstitialView(): View {
        (usedAdPlacements[currentPageIndex + 1] ?:usedAdPlacements[currentPageIndex - 1])?.let { adPlacement ->
            if(banner == null) banner = SASBannerView(context)
            banner?.loaderView = SASRotatingImageLoader(context)
            banner?.loadAd(adPlacement)
            if (prefRepo.smartAdDebugActive) Toast.makeText(context, adPlacement.toString(), Toast.LENGTH_LONG).show()
        }

        // Ensures the banner exists, so the !! below cannot fail on this path.
        if(banner == null) banner = SASBannerView(context)
        return banner!!
    }
}
