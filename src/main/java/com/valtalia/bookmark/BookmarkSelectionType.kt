package com.valtalia.bookmark

/**
 * Which mode the bookmark list is in.
 */
enum class BookmarkSelectionType {
    /**
     * Active this mode, user be able to select different items.
     */
    SELECT,
    /**
     * This is the regular browsing mode.
     */
    VIEW
}
