/*
 * Sealed result of a token refresh, either Success or Error.
 */
package com.selvivex.pianoabohublibandroid.interceptor

internal sealed class RefreshCallback
