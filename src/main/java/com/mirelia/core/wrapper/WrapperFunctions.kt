/*
 * Derives output codes from nullable flags and group options. Only a strict true, or an exact
 * string match, selects a value. Otherwise the lock rule, agency ids and special type return null,
 * and the layout template falls back to "1".
 */
package com.mirelia.core.wrapper

import com.mirelia.core.model.patron.contentitem.GroupOptions

/**
 * Both null and false give null; only true returns the rule string.
 */
fun isPremiumToMpliLockruleList(isPremium: Boolean?) = if(isPremium == true) ":201:" else null
fun getPolicyAgencyId(isSponsored: Boolean?) = if(isSponsored == true) 5 else null
fun getAgencyId(isSponsored: Boolean?) = if(isSponsored == true) 4 else null

/**
 * A "latest-news" or "breakfast" group option overrides layoutOptions. For example, "Video" yields
 * "1" with breakfast present and "9" without. Null and unknown layouts yield "1".
 */
fun getLayoutTemplate(groupOptionList: List<GroupOptions>?, layoutOptions: String?): String{
    groupOptionList?.let {
        if(it.any{ it.value == "latest-news"}) return "1"
        if(it.any{ it.value == "breakfast"}) return "1"
    }

    return when(layoutOptions){
        null -> "1"
        "Default" -> "1"
        "Video" -> "9"
        "Video-live" -> "10"
        "Video-long" -> "11"
        "Longread" -> "3"
        "Interview" -> "Interview"
        "Live Artikel" -> "4"
        "Dossier" -> "Dossier"
        "Collection" -> "Collection"
        "In eigener Sache" -> "12"
        else -> "1"

    }
}

/**
 * Uses the same exact breakfast match as getLayoutTemplate and isBreakfast.
 */
fun getSpecialtype(groupOptionList:List<GroupOptions>?): String?{
    groupOptionList?.let {
        if(it.any{ it.value == "breakfast"}) return "breakfast"
    }

    return null
}
