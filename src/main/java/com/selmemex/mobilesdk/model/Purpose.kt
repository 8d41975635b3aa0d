/*
 * Describes one purpose with its texts and per-language translations. getTranslated gives a copy
 * for display in a chosen language, and Icons maps a purpose id to a drawable.
 */
package com.selmemex.mobilesdk.model

import com.selmemex.mobilesdk.R
import kotlinx.serialization.Serializable

@Serializable
data class Purpose(
    var id: Int = 0,
    var name: String? = null,
    var description: String? = null,
    var descriptionLegal: String? = null,
    var languageMap: MutableMap<String, Translation>? = null
) {
    /**
     * A copy carrying the texts of the given language; without a translation the texts stay.
     */
    fun getTranslated(language: String): Purpose {
        // A null languageMap or a missing language returns this same instance, not a copy. Because
        // the fields are var, changing the result then changes the original.
        val translation = languageMap?.get(language) ?: return this
        // Each text falls back on its own: a translation with only a name keeps the original
        // description and legal text.
        return copy(
            name = translation.name ?: name,
            description = translation.description ?: description,
            descriptionLegal = translation.descriptionLegal ?: descriptionLegal
        )
    }

    /** Custom purposes of the app (above the 24 IAB purpose ids). */
    val isCustom: Boolean
        get() = id > 24

    object Icons {
        /**
         * Ids 2–4, 5–6 and 7–9 each share an icon. Any id outside 1–10, including custom ids such
         * as 25, gets the fallback icon.
         */
        fun getIconById(id: Int): Int = when (id) {
            1 -> R.drawable.lr_privacy_manager_ic_storage_and_access
            2, 3, 4 -> R.drawable.lr_privacy_manager_ic_personalization
            5, 6 -> R.drawable.lr_privacy_manager_ic_content
            7, 8, 9 -> R.drawable.lr_privacy_manager_ic_measurement
            10 -> R.drawable.lr_privacy_manager_ic_preview
            else -> R.drawable.lr_privacy_manager_ic_why_data_used
        }
    }
}
