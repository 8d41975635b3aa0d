/*
 * Stores the chosen index, not the percentage, under a preference key that is either shared or
 * suffixed with the issue id given to init. Reads and writes both clamp the index to the table.
 * Without a context, reads give the default and writes are dropped.
 */
package com.valtalia.enews.activities.narticleview

import androidx.preference.PreferenceManager
import com.valtalia.enews.settings.CCISettingsManager
import com.valtalia.enews.util.CCIeNewsAndroidResourceManager

/**
 * The article text size: one of [FONT_SIZES] (text zoom in percent), chosen on the font size
 * slider and kept in the preferences, for all issues or per issue as the settings say.
 */
object NewArticleFontSizeHandler {

    private val FONT_SIZES = intArrayOf(80, 90, 100, 115, 130, 150)
    private const val DEFAULT_INDEX = 2
    private const val KEY = "article_font_size_index"

    /**
     * Singleton state: the key used by every later read and write depends on the last init call.
     */
    private var issueId: String? = null

    fun init(issueId: String?) {
        this.issueId = issueId
    }

    private fun key(): String =
        if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isArticleViewFontSizeIsGlobal || issueId == null) KEY else KEY + "_" + issueId

    private fun preferences() =
        CCIeNewsAndroidResourceManager.getInstance().contextWeakReference?.get()?.let { PreferenceManager.getDefaultSharedPreferences(it) }

    fun getCurrentFontSizeIndex(): Int =
        (preferences()?.getInt(key(), DEFAULT_INDEX) ?: DEFAULT_INDEX).coerceIn(0, FONT_SIZES.size - 1)

    fun changeFontSize(index: Int) {
        preferences()?.edit()?.putInt(key(), index.coerceIn(0, FONT_SIZES.size - 1))?.apply()
    }

    fun getCurrentFontSize(): Float = FONT_SIZES[getCurrentFontSizeIndex()].toFloat()

    /** The web view text zoom for the current size. */
    fun readCurrentFontSize(): Int = FONT_SIZES[getCurrentFontSizeIndex()]
}
