/*
 * Serializable feature record whose per-language texts live in languageMap; Icons returns one
 * drawable for every id.
 */
package com.selmemex.mobilesdk.model

import com.selmemex.mobilesdk.R
import kotlinx.serialization.Serializable

@Serializable
data class Feature(
    var id: Int = 0,
    var name: String? = null,
    var description: String? = null,
    var descriptionLegal: String? = null,
    var languageMap: MutableMap<String, Translation>? = null
) {
    /**
     * A copy carrying the texts of the given language; without a translation the texts stay.
     */
    fun getTranslated(language: String): Feature {
        // Returns this same instance when languageMap is null or lacks the key. Otherwise each
        // null field of the Translation keeps the current text, so a name-only entry changes just
        // name.
        val translation = languageMap?.get(language) ?: return this
        return copy(
            name = translation.name ?: name,
            description = translation.description ?: description,
            descriptionLegal = translation.descriptionLegal ?: descriptionLegal
        )
    }

    object Icons {
        fun getIconById(id: Int): Int = R.drawable.lr_privacy_manager_ic_how_data_used
    }
}
