/*
 * Ad data made of a section, a SmartAd position and optional article details.
 */
package com.mirelia.base.ui.smartad

data class AdData (val section: String, val smartAdPosition: SmartAd.SmartAdPosition, val articleDetails: AdDataArticle?) {

    /**
     * Either field may be null even when article details are present.
     */
    data class AdDataArticle (val isPremiumArticle: Boolean?, val articleId: Int?)
}
