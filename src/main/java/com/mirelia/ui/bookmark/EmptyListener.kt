package com.mirelia.ui.bookmark

/**
 * Listener für Adapter mit hilfe des Adapters informiert werden kann ob in der BookmarkUi was anzuzeigen ist
 * If adapter empty, show message, else show User the bookmarks
 */
interface EmptyListener {
    /**
     * Call if list ist empty
     */
    fun onAdapterEmpty()

    /**
     * Call if list is not empty
     */
    fun onNotEmpty()
}
