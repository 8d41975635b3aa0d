/*
 * Refresh outcome meaning a newer token is now in storage.
 */
package com.selvivex.pianoabohublibandroid.interceptor

internal object Success : RefreshCallback()
