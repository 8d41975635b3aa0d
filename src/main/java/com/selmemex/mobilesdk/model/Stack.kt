/*
 * Describes one stack, a named group of purpose and special feature ids, and can give a copy
 * translated into one language.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class Stack(
    var id: Int = 0,
    var name: String? = null,
    var description: String? = null,
    var purposes: List<Int>? = null,
    var specialFeatures: List<Int>? = null,
    var languageMap: MutableMap<String, Translation>? = null
) {
    fun getTranslated(language: String): Stack {
        // Only name and description are translated, each falling back to its original. The id
        // lists carry over unchanged into the copy.
        val translation = languageMap?.get(language) ?: return this
        return copy(
            name = translation.name ?: name,
            description = translation.description ?: description
        )
    }
}
