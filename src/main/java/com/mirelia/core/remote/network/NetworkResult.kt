/*
 * Result wrapper holding either the decoded payload or the caught exception.
 */
package com.mirelia.core.remote.network

sealed class NetworkResult<out R> {
    data class Success<out T>(val data: T) : NetworkResult<T>()
    data class Error(val exception: Exception) : NetworkResult<Nothing>()
}
