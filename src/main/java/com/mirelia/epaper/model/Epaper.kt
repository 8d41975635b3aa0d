/*
 * Gson model of the top-level response: title fields plus the JSON "issues" object, read as a
 * TargetDevice.
 */
package com.mirelia.epaper.model

import com.google.gson.annotations.SerializedName

data class Epaper(
    @field:SerializedName("organizationTitle") val organizationTitle: String? = null,
    @field:SerializedName("id") val id: String? = null,
    @field:SerializedName("title") val title: String? = null,
    @field:SerializedName("issues") val device: TargetDevice
)
