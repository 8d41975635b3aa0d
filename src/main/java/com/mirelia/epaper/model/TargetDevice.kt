/*
 * Wraps the issue list read from the JSON "android" key.
 */
package com.mirelia.epaper.model

import com.google.gson.annotations.SerializedName

data class TargetDevice(@field:SerializedName("android") val android: List<Issue>?)
