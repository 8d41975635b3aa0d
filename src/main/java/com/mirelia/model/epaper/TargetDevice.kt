/*
 * Groups issues by platform; only a nullable android list is mapped.
 */
package com.mirelia.model.epaper

import com.google.gson.annotations.SerializedName

data class TargetDevice(
        @SerializedName("android")
        val android: List<Issue>?
)
