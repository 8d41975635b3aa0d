/*
 * One access entry, where accessId and granted default to empty and false and resource has no
 * default.
 */
package com.selvivex.pianoabohublibandroid.model.piano

import com.google.gson.annotations.SerializedName

data class Access(
  @SerializedName("access_id") val accessId: String? = "",
  val granted: Boolean? = false,
  val resource: AccessResource?
)
