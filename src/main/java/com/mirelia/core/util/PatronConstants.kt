/*
 * Holds fixed string values under one object so other code can name them instead of repeating
 * literals. Being const val, each is inlined as a compile-time constant wherever it is used.
 */
package com.mirelia.core.util

object PatronConstants {


    const val META_MAGAZIN = "Magazin"
    const val META_NACHRICHTEN = "Nachrichten"
    const val META_MEINUNGEN = "Meinung"


    // Ressort types exposed by the Patron API
    const val STICKY_TITLE = "sticky-title"
    const val THREE_COL_VARIATON = "threeCol-variation"
    const val RESSORT_TYPE_PACKAGE = "package"
    const val RESSORT_TYPE_DYNAMIC_LIST = "dynamic_list"
    const val RESSORT_TYPE_ONE_COL = "oneCol"
    const val RESSORT_TYPE_FOUR_COL = "fourCol"

    //Patron Content Types
    const val STORY_LINE = "story"
    /**
     * The content type values mix capitalization and spacing ("story", "Video-live", "Live
     * Artikel"), so a case-sensitive comparison must match these spellings exactly.
     */
    const val INTERVIEW = "Interview"
    const val VIDEO = "Video"
    const val COLLECTION = "Collection"
    const val VIDEO_LIVE = "Video-live"
    const val VIDEO_LONGPLAY = "Video-long"
    const val LIVE = "Live Artikel"
    const val LONG_READ = "Longread"
    const val DOSSIER = "Dossier"
    const val PODCAST_SPECIAL = "Podcast special"
    const val PODCAST = "Podcast"

    const val SLIDER = "slider"

    const val LATEST_NEWS = "latest-news"
    const val AUFMACHER_LATEST_NEWS = "opener-latest-news"
    const val AUFMACHER = "opener"
    const val GALLERY = "gallery"
    const val SHOW_TITLE = "show-title"
    const val IN_EIGENER_SACHE = "In eigener Sache"

    const val MAGAZIN = "magazine"
    const val BREAKFAST = "breakfast"
    /**
     * This differs from PODCAST only by case ("podcast" vs "Podcast"), so the two match the same
     * text only under a case-insensitive comparison.
     */
    const val PODCAST_GROUPOPTIONS = "podcast"


    const val PREMIUM_STRING = ":201:"
    const val CONTENT_LENGTH = "content-length"
    const val DEFAULT = "Default"

    // Audio video
    const val VIDEO_YOUTUBE = "video_youtube"
    const val VIDEO_VIMEO = "video_vimeo"
    const val VIDEO_JWP = "video_jwplayer"
    const val VIDEO_APA = "video_apa"


}
