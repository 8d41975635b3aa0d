/*
 * Runs a suspending call on the given dispatcher and folds its outcome into NetworkResult rather
 * than throwing.
 */
package com.mirelia.core.remote.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

object NetworkUtils {

    suspend fun <T : Any> safeApiCall(
        dispatcher: CoroutineDispatcher,
        apiCall: suspend () -> T
    ): NetworkResult<T> {
        return withContext(dispatcher) {
            try {
                NetworkResult.Success(apiCall.invoke())
            } catch (e: Exception) {
                // Throwables that are not Exceptions are not caught here and still propagate.
                NetworkResult.Error(e)
            }
        }
    }
}
