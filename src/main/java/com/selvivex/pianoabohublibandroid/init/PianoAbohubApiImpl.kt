/*
 * Wraps the Piano ID SDK and the app's Piano and AboHub HTTP APIs behind PianoAbohubApi, using one
 * PreferenceStorage as the shared source of the signed-in token and the cached resource accesses.
 * Sign-in runs in order: registerForActivityResult during activity creation, then
 * startPianoLoginFlow, whose result is stored and published on resultSubject. Access, purchase and
 * e-paper calls run on Dispatchers.IO, and successful purchases re-fetch all accesses into
 * storage. Token refresh progress is sent as events to observeTokenRefreshEvents by both
 * refreshToken and the token interceptors.
 */
package com.selvivex.pianoabohublibandroid.init

import android.content.Context
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.selvivex.pianoabohublibandroid.exception.PianoAbohubException
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi.TokenRefreshEvent
import com.selvivex.pianoabohublibandroid.interceptor.PianoTokenInterceptor
import com.selvivex.pianoabohublibandroid.local.PreferenceStorage
import com.selvivex.pianoabohublibandroid.local.PreferenceStorageImpl
import com.selvivex.pianoabohublibandroid.model.abohub.PatchEPaperKeyRequest
import com.selvivex.pianoabohublibandroid.model.abohub.PurchaseDetails
import com.selvivex.pianoabohublibandroid.model.piano.Access
import com.selvivex.pianoabohublibandroid.model.piano.AuthResult
import com.selvivex.pianoabohublibandroid.model.piano.PianoIdAuthResultFailureException
import com.selvivex.pianoabohublibandroid.model.piano.PianoIdAuthResultNullException
import com.selvivex.pianoabohublibandroid.model.setup.PianoAboHubSetup
import com.selvivex.pianoabohublibandroid.remote.ApiProvider
import com.selvivex.pianoabohublibandroid.remote.ApiProviderImpl
import io.piano.android.id.PianoId
import io.piano.android.id.PianoIdAuthResultContract
import io.piano.android.id.PianoIdCallback
import io.piano.android.id.PianoIdCallback.Companion.asResultCallback
import io.piano.android.id.PianoIdClient
import io.piano.android.id.PianoIdException
import io.piano.android.id.models.PianoIdAuthFailureResult
import io.piano.android.id.models.PianoIdAuthResult
import io.piano.android.id.models.PianoIdAuthSuccessResult
import io.piano.android.id.models.PianoIdToken
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class PianoAbohubApiImpl(
        context: Context,
        private val setup: PianoAboHubSetup
) : PianoAbohubApi {

    private val tag = "PianoAboHub"
    /**
     * With replay 0, an extra buffer of 1 and DROP_OLDEST, tryEmit never suspends or fails, but
     * events emitted while no one collects are lost. A slow collector sees only the newest pending
     * event.
     */
    private val tokenRefreshFailedBehaviorSubject = MutableSharedFlow<PianoAbohubApi.TokenRefreshEvent>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private companion object {
        const val TAG = "PianoAbohubApi"
        // Compared with the code field of the externalVerifiedCreate response body in purchaseAbo.
        const val SUCCESSFUL_PURCHASE = 0
        const val ERROR_OWNED_BY_ANOTHER_USER = 10015
    }

    // region Properties

    internal val gson = Gson()

    /**
     * Built on first use. Both interceptors and every token, access and logout path read and write
     * this single instance.
     */
    override val storage: PreferenceStorage by lazy {
        PreferenceStorageImpl(context, gson)
    }

    /**
     * Creating the API provider forces tokenInterceptor, and through it storage, to be built
     * first.
     */
    private val api: ApiProvider by lazy { ApiProviderImpl(setup, tokenInterceptor, gson) }

    override val tokenInterceptor: PianoTokenInterceptor by lazy {
        // Forwards the interceptor's refresh events into the same flow that refreshToken emits to,
        // so observers see both sources.
        PianoTokenInterceptor(storage, { tokenRefreshFailedBehaviorSubject.tryEmit(it) })
    }
    override val tokenInterceptorWithoutBearer by lazy {
        // Same storage and event forwarding as tokenInterceptor, with the extra constructor
        // argument set to false.
        PianoTokenInterceptor(storage, { tokenRefreshFailedBehaviorSubject.tryEmit(it) }, false)
    }

    // endregion Properties

    private var resultLauncherMap: MutableMap<Int, ActivityResultLauncher<PianoIdClient.SignInContext>> = mutableMapOf()

    /**
     * Uses the same non-suspending buffering as the refresh event flow, so an auth result is
     * dropped if nobody collects resultSubject at that moment.
     */
    private val resultFlow = MutableSharedFlow<AuthResult>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val resultSubject = resultFlow.asSharedFlow()
    /**
     * Only checks whether a token is stored, not whether it has expired.
     */
    override fun isUserLoggedIn(): Boolean = storage.pianoIdToken != null
    override val accessToken: String?
        get() = storage.pianoIdToken?.accessToken

    override val accesses: Flow<Map<String, Access>>
        get() = storage.accesses

    // region Authentication

    override fun registerForActivityResult(activity: FragmentActivity) {
        try {
            // Launchers are keyed by the activity's hashCode, so startPianoLoginFlow and
            // removeResultRegistration must receive the same activity instance.
            val key = activity.hashCode()
            // AndroidX throws IllegalStateException when registering after the lifecycle reaches
            // STARTED. That case ends in the catch below and is only logged, so no launcher is
            // stored.
            val launcher = activity.registerForActivityResult(PianoIdAuthResultContract()) {
                this.handleAuthResultAndStoreToken(it)
            }

            resultLauncherMap[key] = launcher

        } catch (e: Exception) {
            Log.e(TAG, "This method must be called in the Fragment's onCreate method", e)
        }
    }

    override fun removeResultRegistration(activity: FragmentActivity) {
        resultLauncherMap.remove(activity.hashCode())
    }

    /**
     * Only a success result updates storage. Failure and a null result only emit an Error, and any
     * previously stored token is left as is.
     */
    private fun handleAuthResultAndStoreToken(pianoIdAuthResult: PianoIdAuthResult?) {
        when (pianoIdAuthResult) {
            is PianoIdAuthSuccessResult -> {
                storage.pianoIdToken = pianoIdAuthResult.token
                resultFlow.tryEmit(AuthResult.Success(pianoIdAuthResult))
            }
            is PianoIdAuthFailureResult -> resultFlow.tryEmit(AuthResult.Error(PianoIdAuthResultFailureException(pianoIdAuthResult.exception)))
            null -> resultFlow.tryEmit(AuthResult.Error(PianoIdAuthResultNullException))
        }
    }

    override fun startPianoLoginFlow(activity: FragmentActivity, widgetID : String) {
        // Throws unless registerForActivityResult succeeded earlier for this activity and
        // removeResultRegistration has not been called since.
        val launcher = resultLauncherMap[activity.hashCode()]
                ?: throw RuntimeException("You forgot to register for activity result")

        launcher.launch(PianoId.signIn().widget(widgetID))
    }

    /**
     * Set and Use PianoID AccessToken instead of a Website-Token
     */
    override fun loginWithToken(accessToken: String, refreshToken: String) {
        // Replaces any stored token. No Piano ID call is made, so isUserLoggedIn becomes true
        // immediately.
        storage.pianoIdToken = PianoIdToken(accessToken, refreshToken, mapOf("exp" to System.currentTimeMillis() + 24 * 60 * 60))
    }

    // endregion Authentication

    // region User Management

    override suspend fun updateAccessData(resourceId: String) = withContext(Dispatchers.IO) {
        // Returns whether the freshly fetched access is granted. A null granted counts as false.
        try {
            val access = api.pianoApi.getAccess(
                    token = storage.accessToken,
                    aid = setup.applicationId,
                    rid = resourceId
            )
            storage.saveAccess(resourceId, access.access)

            access.access.granted == true
        } catch (throwable: Throwable) {
            // On any failure, falls back to the cached answer if this resource was fetched
            // successfully before. Otherwise it returns true, so a resource never fetched is
            // treated as accessible until a request succeeds.
            if (storage.hasSuccessfullyRequestedAccess(resourceId)) {
                // do not update and use locally stored one
                hasAccess(resourceId)
            } else {
                // not yet requested stage, try again later
                true
            }
        }
    }

    override suspend fun updateAllAccessData(onError: (exception: Exception) -> Unit): Map<String, Boolean> = withContext(Dispatchers.IO) {
        // Exceptions thrown by this call are not caught and reach the caller. Only an unsuccessful
        // HTTP status goes to onError.
        val response = api.pianoApi.getAllAccesses(
                token = storage.accessToken,
                aid = setup.applicationId
        )

        if (response.isSuccessful) {
            // Entries without a resource rid are skipped. If two entries share a rid, toMap keeps
            // the later one. Example: rids a, null and a give a map with a single key, a.
            response.body()?.data
                    ?.mapNotNull { data -> data.resource?.rid?.let { it to data } }
                    ?.toMap()?.let { mapping ->
                        storage.saveAccesses(mapping)
                        // A null granted becomes false. This is the only path that returns a
                        // non-empty map.
                        return@withContext mapping.mapValues { (_, access) -> access.granted ?: false }
                    }
        } else {
            onError(
                    Exception(
                            "GetAllAccesses Code: ${response.code()} -> Body: ${response.errorBody()}"
                    )
            )
        }

        // Reached on an HTTP error or a successful response with a null body or data. Cached
        // accesses are wiped and an empty map is returned.
        storage.clearAllAccess()

        emptyMap()
    }

    @Deprecated("use accesses flow instead")
    override suspend fun hasAccess(resourceId: String) = storage.hasAccess(resourceId)

    /**
     * Storage is cleared only after sign-out succeeds. Any other failure, or a failed retry or
     * refresh, propagates and leaves the stored token in place.
     */
    override suspend fun logout() = withContext(Dispatchers.IO) {
        try {
            tryLogout()
        } catch (throwable: Throwable) {
            // On HTTP 403 Forbidden refresh the token and retry once
            if (throwable !is HttpException || throwable.code() != 403) {
                throw throwable
            }
            refreshToken()
            tryLogout()
        }

        storage.clear()

        Unit
    }

    override suspend fun forceLogout() {
        // Clears local state without contacting Piano ID.
        storage.clear()
    }

    /**
     * Bridges the callback-based sign-out into a suspend call. With no stored access token there
     * is nothing to revoke, so it completes at once.
     */
    private suspend fun tryLogout() = suspendCoroutine<Unit> { cont ->
        val accessToken = storage.pianoIdToken?.accessToken
        if (accessToken != null) {
            PianoId.signOut(
                    accessToken,
                    asResultCallback(object : PianoIdCallback<Any> {

                        override fun onFailure(exception: PianoIdException) {
                            // Resumes with the underlying cause when one exists, otherwise with a
                            // plain Exception. This is why logout's 403 check can see an
                            // HttpException.
                            cont.resumeWithException(exception.cause ?: Exception())
                        }

                        override fun onSuccess(data: Any) {
                            cont.resume(Unit)
                        }
                    })
            )
        } else {
            cont.resume(Unit)
        }
    }

    override suspend fun refreshToken() {
        // Invoked is always emitted first, even when there is no refresh token. In that case no
        // Error event follows, only the thrown exception.
        tokenRefreshFailedBehaviorSubject.tryEmit(TokenRefreshEvent.Invoked(TokenRefreshEvent.Source.User))

        val refreshToken = storage.pianoIdToken?.refreshToken

        when (refreshToken) {
            null -> throw PianoAbohubException.TokenRefreshFailedException(
                    PianoIdException("Could not update token, as there is no refresh token available!!!")
            )
            else -> suspendCoroutine<Unit> {
                PianoId.refreshToken(
                        refreshToken,
                        asResultCallback(object : PianoIdCallback<PianoIdToken> {

                            override fun onFailure(exception: PianoIdException) {
                                tokenRefreshFailedBehaviorSubject.tryEmit(TokenRefreshEvent.Error(
                                        TokenRefreshEvent.Source.User, exception
                                ))

                                it.resumeWithException(PianoAbohubException.TokenRefreshFailedException(exception))
                            }

                            override fun onSuccess(data: PianoIdToken) {
                                // The new token replaces the stored one before observers get
                                // Success, so they read the refreshed token.
                                storage.pianoIdToken = data

                                tokenRefreshFailedBehaviorSubject.tryEmit(
                                        TokenRefreshEvent.Success(
                                                TokenRefreshEvent.Source.User
                                        )
                                )

                                it.resume(Unit)
                            }
                        }))
            }
        }
    }

    override suspend fun purchaseAbo(termId: String, purchaseDetails: PurchaseDetails): Unit = withContext(Dispatchers.IO) {

        // Read once before the request. Null when nobody is logged in, and it is still sent.
        val token = accessToken

        val response = api.pianoApi.externalVerifiedCreate(
                aid = setup.applicationId,
                termId = termId,
                fields = gson.toJson(purchaseDetails),
                userToken = token
        )

        // A missing body gives a null code and falls into the else branch, so it is thrown as an
        // HttpException.
        when (response.body()?.code) {
            SUCCESSFUL_PURCHASE -> {
                // Refreshes cached accesses so the new subscription shows up in the accesses flow.
                // Errors from that refresh are ignored here.
                updateAllAccessData { }
            }
            ERROR_OWNED_BY_ANOTHER_USER -> throw SubscriptionOwnedByAnotherUserException(ERROR_OWNED_BY_ANOTHER_USER)
            else -> {
                throw HttpException(response)
            }
        }
    }

    override suspend fun purchaseDayPass(): Unit = withContext(Dispatchers.IO) {
        // The response is not inspected. Accesses are re-fetched whatever it contains, while
        // exceptions from the call propagate.
        api.abohubApi.purchaseDayPass(appId = setup.applicationId)

        updateAllAccessData { }
    }

    override fun observeTokenRefreshEvents(): Flow<TokenRefreshEvent> {
        // Returns the same flow the interceptors and refreshToken emit into, so nothing is
        // replayed to a new collector.
        return tokenRefreshFailedBehaviorSubject
    }

    override suspend fun refreshAboStatus(onError: (exception: Exception) -> Unit): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val result = api.abohubApi.updateAboStatus(setup.applicationId)

                // True only for a 2xx status. A non-2xx status returns false without calling
                // onError.
                result.isSuccessful
            } catch (e: Exception) {
                onError(e)
                Log.e(tag, e.toString())
                false
            }
        }
    }

    /**
     * Result of updateEPaperKey, mapped from the HTTP status of the patch call.
     */
    sealed class EpaperKeyUpdateResult {
        object Success : EpaperKeyUpdateResult()
        object InvalidEPaperKey : EpaperKeyUpdateResult()
        object EPaperKeyAlreadyUsed : EpaperKeyUpdateResult()
        object Error : EpaperKeyUpdateResult()
    }

    override suspend fun updateEPaperKey(ePaperKey: String): EpaperKeyUpdateResult {
        return withContext(Dispatchers.IO) {
            try {
                val result = api.abohubApi.patchEPaperKey(setup.applicationId, PatchEPaperKeyRequest(ePaperKey))
                // 200 maps to Success, 400 to InvalidEPaperKey and 412 to EPaperKeyAlreadyUsed.
                // Every other status, including other 2xx codes such as 204, maps to Error.
                when (result.code()) {
                    200 -> EpaperKeyUpdateResult.Success
                    400 -> EpaperKeyUpdateResult.InvalidEPaperKey
                    412 -> EpaperKeyUpdateResult.EPaperKeyAlreadyUsed
                    else -> EpaperKeyUpdateResult.Error
                }
            } catch (e: Exception) {
                // Network or conversion failures are logged under tag, not TAG, and reported as
                // Error instead of being thrown.
                Log.e(tag, e.toString())
                EpaperKeyUpdateResult.Error
            }
        }
    }

    // endregion User Management
}
