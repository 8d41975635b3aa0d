/*
 * Wrapper for a JSON body whose top-level user object holds the User.
 */
package com.selvivex.pianoabohublibandroid.model.piano

data class UserResponse(val user: User)
