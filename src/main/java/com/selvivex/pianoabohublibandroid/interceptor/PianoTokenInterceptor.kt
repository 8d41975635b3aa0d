/*
 * Adds the stored Piano ID access token as the Authorization header on OkHttp requests and, on a
 * 401 or 402 reply, refreshes the token and retries once. Requests whose Retrofit method has
 * SkipPianoAuthorization, or sent while no token is stored, pass through unchanged. The refresh
 * runs under a lock on the interceptor, turns PianoId's callback into a coroutine result, stores
 * the new token and reports events through tokenRefreshEventAction. A failed refresh is thrown as
 * a PianoAbohubException.
 */
package com.selvivex.pianoabohublibandroid.interceptor

import com.selvivex.pianoabohublibandroid.annotations.SkipPianoAuthorization
import com.selvivex.pianoabohublibandroid.exception.PianoAbohubException
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi.TokenRefreshEvent
import com.selvivex.pianoabohublibandroid.local.PreferenceStorage

import io.piano.android.id.PianoId
import io.piano.android.id.PianoIdCallback
import io.piano.android.id.PianoIdCallback.Companion.asResultCallback
import io.piano.android.id.PianoIdException
import io.piano.android.id.models.PianoIdToken

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Interceptor
import okhttp3.Response

import retrofit2.Invocation

class PianoTokenInterceptor(
    private val storage: PreferenceStorage,
    private val tokenRefreshEventAction: (TokenRefreshEvent) -> Unit,
    private val useBearer: Boolean = true,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Retrofit tags each request with its Invocation, so the called interface method's
        // annotations can be checked; requests with no such tag are authorized.
        val invocation = chain.request().tag(Invocation::class.java)
        if (invocation?.method()?.getAnnotation(SkipPianoAuthorization::class.java) != null) {
            return chain.proceed(chain.request().newBuilder().build())
        }

        // With no stored token, the request goes out as it is, and no refresh can follow.
        var pianoIdToken: PianoIdToken? = storage.pianoIdToken ?: return chain.proceed(chain.request().newBuilder().build())

        // Any Authorization header the caller set is replaced, not duplicated.
        val request = chain.request().newBuilder()
            .removeHeader("Authorization")
            .addHeader("Authorization", appendPrefixIfNecessary(pianoIdToken?.accessToken))
            .build()

        val response = chain.proceed(request)

        return when (response.code) {
            401, 402 -> {
                // Locking on the interceptor means only one refresh runs at a time; concurrent
                // failing requests wait, then reuse a token stored meanwhile or refresh again.
                val refreshCallback = synchronized(this) {
                    val storedToken = storage.pianoIdToken
                    // A different stored access token means another thread refreshed while this
                    // one waited, so the retry uses that token with no second refresh.
                    if (storedToken != null && storedToken.accessToken != pianoIdToken?.accessToken) {
                        Success
                    } else
                    runBlocking {
                        tokenRefreshEventAction(TokenRefreshEvent.Invoked(TokenRefreshEvent.Source.Interceptor))
                        refreshToken(
                            refreshToken = pianoIdToken!!.refreshToken,
                            url = request.url.toString(),
                            code = response.code,
                        )
                    }
                }

                when (refreshCallback) {
                    is Error -> throw refreshCallback.pianoAboHubException
                    is Success -> {
                        // Read again from storage, since the new token was written there by this
                        // refresh or by another thread's.
                        pianoIdToken = storage.pianoIdToken
                        val newRequest = chain.request()
                            .newBuilder()
                            .removeHeader("Authorization")
                            .addHeader("Authorization", appendPrefixIfNecessary(pianoIdToken?.accessToken))
                            .build()

                        // Closes the rejected response before the retry; its body is never read.
                        response.close()
                        chain.proceed(newRequest)
                    }
                }
            }
            else -> response
        }
    }

    /**
     * Suspends until PianoId reports success or failure; on success the token is stored before the
     * coroutine resumes, so intercept finds it in storage afterwards.
     */
    private suspend fun refreshToken(
        refreshToken: String,
        url: String,
        code: Int,
    ): RefreshCallback = suspendCancellableCoroutine { cont ->
        PianoId.refreshToken(
            refreshToken = refreshToken, callback = (object : PianoIdCallback<PianoIdToken> {
                // Wraps the failure with the request URL and the 401 or 402 code that caused the
                // refresh.
                override fun onFailure(exception: PianoIdException) {
                    tokenRefreshEventAction(TokenRefreshEvent.Error(TokenRefreshEvent.Source.Interceptor, exception))
                    cont.resume(
                        Error(
                            PianoAbohubException.TokenRefreshFailedException(
                                pianoIdException = exception,
                                url = url,
                                code = code,
                            ),
                        ),
                        null,
                    )
                }

                override fun onSuccess(data: PianoIdToken) {
                    storage.pianoIdToken = data
                    tokenRefreshEventAction(TokenRefreshEvent.Success(TokenRefreshEvent.Source.Interceptor))
                    cont.resume(Success, null)
                }
            }).asResultCallback(),
        )
    }

    private fun appendPrefixIfNecessary(value: String?): String {
        // With useBearer, access token abc becomes Bearer abc; otherwise the raw token is used, or
        // an empty string when it is null.
        return if (useBearer) "Bearer $value" else value ?: ""
    }
}
