/*
 * Wraps one non-null Access, read from the JSON "access" field.
 */
package com.selvivex.pianoabohublibandroid.model.piano

data class AccessResponse(
  val access: Access
)
