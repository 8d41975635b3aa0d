/*
 * Kinds of disclosure, serialized as the lowercase strings cookie, web and app.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DisclosureType {
    @SerialName("cookie")
    COOKIE,
    @SerialName("web")
    WEB,
    @SerialName("app")
    APP
}
