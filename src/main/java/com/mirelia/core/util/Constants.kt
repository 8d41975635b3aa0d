/*
 * Shared string and numeric constants for layout codes, article types, ressort ids, meta paths and
 * sponsored agency ids.
 */
package com.mirelia.core.util

object Constants {

    // region Layout / Specialtypes

    const val LAYOUT_STANDARD: String = "1"
    /**
     * Layout values mix numeric codes held as strings with plain names, so compare them as
     * strings.
     */
    const val LAYOUT_LONGREAD: String = "3"
    const val LAYOUT_COLLECTION: String = "Collection"
    const val LAYOUT_LIVE: String = "4"
    const val LAYOUT_DOSSIER: String = "Dossier"
    const val LAYOUT_INTERVIEW: String = "Interview"
    const val LAYOUT_VIDEO: String = "9"
    const val LAYOUT_VIDEO_LIVE: String = "10"
    const val LAYOUT_VIDEO_LONGREAD: String = "11"
    const val LAYOUT_IN_EIGENER_SACHE: String = "12"
    const val LAYOUT_AUTHOR = "LAYOUT_AUTHOR"
    const val LAYOUT_AKTUELLES_WITH_IMAGE = "LAYOUT_AKTUELLES_WITH_IMAGE"
    const val LAYOUT_AKTUELLES = "layout_aktuelles.jsp"
    const val LASTMESSAGE_TYPE = "DPO Letzte Meldung"

    const val SPECIALTYPE_BREAKFAST = "breakfast"

    // endregion

    // region Article Types by Octopus

    const val ARTICLE = 4193
    /**
     * Article type ids are Int, unlike the string layout codes.
     */
    const val GALLERY = 4196
    const val BLOG = 4203

    // endregion

    const val SWIPE = 68

    /**
     * Sentinel value -1 for no Octopus id.
     */
    const val NO_OCTOPUS_ID = -1

    const val RESSORT_ID_MAGAZINE = "magazin"
    const val RESSORT_ID_KULTUR_NEWS = "kultur/news"
    const val RESSORT_ID_HEADLINES = "headlines"
    const val RESSORT_ID_MEINUNG = "meinung"

    /**
     * Each meta path includes its leading slash.
     */
    const val METANACHRICHTEN = "/metanachrichten"
    const val METASPONSORED = "/metasonstiges"
    const val METAMAGAZIN = "/metamagazin"
    const val METAMEINUNG = "/metameinung"

    /**
     * The two sponsored agency ids are distinct Int values, kept apart from the string ressort
     * ids.
     */
    const val SPONSORED_CONTENT_ITEM_AGENCY_ID: Int = 4
    const val SPONSORED_CONTENT_ITEM_POLICY_AGENCY_ID: Int = 5
}
