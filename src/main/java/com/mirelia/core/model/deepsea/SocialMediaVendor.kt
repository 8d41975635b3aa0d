/*
 * Four social media vendors; Gson maps each one to and from its lowercase JSON string.
 */
package com.mirelia.core.model.deepsea

import com.google.gson.annotations.SerializedName

enum class SocialMediaVendor {
    @SerializedName("facebook")
    FACEBOOK,
    @SerializedName("instagram")
    INSTAGRAM,
    @SerializedName("youtube")
    YOUTUBE,
    @SerializedName("twitter")
    TWITTER
}
