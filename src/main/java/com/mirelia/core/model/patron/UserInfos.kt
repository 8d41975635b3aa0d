package com.mirelia.core.model.patron

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.threeten.bp.LocalDate

/**
 * The signed-in user's data from the Patron API (v1/user), kept as JSON in the preferences.
 * lastVisited is local state: never sent by the API, null until set.
 */
@Serializable
data class UserInfos(
    val uid: String? = null,
    val confirmed: Boolean? = null,
    val sapISMePaperkey: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val username: String? = null,
    val email: String? = null,
    @Transient
    val lastVisited: LocalDate? = null
)


/**
 * Exposes sapISMePaperkey under the name ePaperKey; reads it on every access.
 */
val UserInfos.ePaperKey: String
    get() = sapISMePaperkey
