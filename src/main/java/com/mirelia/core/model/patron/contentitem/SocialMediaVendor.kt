/*
 * Social media vendors; Gson reads and writes each constant as its lowercase @SerializedName
 * string.
 */
package com.mirelia.core.model.patron.contentitem

import com.google.gson.annotations.SerializedName

enum class SocialMediaVendor {
    @SerializedName("facebook") FACEBOOK,
    @SerializedName("instagram") INSTAGRAM,
    @SerializedName("youtube") YOUTUBE,
    @SerializedName("twitter") TWITTER
}
