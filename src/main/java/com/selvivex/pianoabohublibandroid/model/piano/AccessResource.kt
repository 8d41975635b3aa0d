/*
 * Resource identified by rid and name, both defaulting to empty strings.
 */
package com.selvivex.pianoabohublibandroid.model.piano

data class AccessResource(
  val rid: String = "",
  val name: String = ""
)
