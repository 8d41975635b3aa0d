/*
 * Holds per-item display and content flags decoded from JSON with kotlinx.serialization, where any
 * absent key takes the constructor default. Only three properties read differently named keys; the
 * rest match their Kotlin names.
 */
package com.mirelia.core.model.patron.contentitem

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The two nullable Boolean flags default to false, so an absent key yields false while an explicit
 * JSON null yields null.
 */
@Serializable
data class Fields(
    val isPremium: Boolean = false,
    val showImage: Boolean = true,
    val showLead: Boolean = true,
    val isShowAdverts: Boolean = false,
    val isSponsored: Boolean = false,
    val isCooperation: Boolean = false,
    val layoutOptions: String? = null,
    val metaCategory: String? = null,
    val author: String? = null,
    val appOnly: Boolean = false,
    val webOnly: Boolean = false,
    val appAsWeb: Boolean = false,
    val notShownInLists: Boolean = false,
    @SerialName("dpr_dynamiclist_title_sticky")
    val titleSticky : Boolean? = false,
    @SerialName("dpr_dynamiclist_show_title")
    val showTitle : Boolean? = false,
    @SerialName("dpr_dynamiclist_title_link")
    val sectionPathTitle: String? = null,
    val commentInfo: CommentInfo? = null,
    val disclaimer: String? = null,
)
