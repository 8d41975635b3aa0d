/*
 * Response pairing an integer code with a nullable list of Access entries.
 */
package com.selvivex.pianoabohublibandroid.model.piano

data class AllAccesses(
  val code: Int,
  val data: List<Access>?
)
