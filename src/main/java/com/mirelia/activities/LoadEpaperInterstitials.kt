/*
 * Suspending MainActivity extension that hands off to the interstitial handler to check for
 * interstitial info and load it.
 */
package com.mirelia.activities

internal suspend fun MainActivity.loadEpaperInterstitials() {
    epaperInterstitialHandler.checkAndLoadInterstitialInfos()
}
