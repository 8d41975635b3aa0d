/*
 * Declares one shared exception instance for a rejected user token.
 */
package com.selvivex.pianoabohublibandroid.exception

object AuthException : Exception("Invalid user token provided")
