/*
 * Gson-mapped root of an e-paper response, holding organization, id, title and its issues.
 */
package com.mirelia.model.epaper

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "issues" fills device, which sorts the issues by platform.
 */
data class Epaper(
        @SerializedName("organizationTitle")
        val organizationTitle: String,
        @SerializedName("id")
        val id: String,

        @SerializedName("title")
        val title: String,

        @SerializedName("issues")
        val device: TargetDevice
)
