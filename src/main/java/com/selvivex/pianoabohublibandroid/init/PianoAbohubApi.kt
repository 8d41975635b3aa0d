package com.selvivex.pianoabohublibandroid.init

import androidx.fragment.app.FragmentActivity

import com.selvivex.pianoabohublibandroid.interceptor.PianoTokenInterceptor
import com.selvivex.pianoabohublibandroid.local.PreferenceStorage
import com.selvivex.pianoabohublibandroid.model.abohub.PurchaseDetails
import com.selvivex.pianoabohublibandroid.model.piano.Access
import com.selvivex.pianoabohublibandroid.model.piano.AuthResult

import io.piano.android.id.PianoIdException

import kotlinx.coroutines.flow.Flow

/**
 * Interface for Piano abohub
 */
interface PianoAbohubApi {

    /**
     * Contains a String for validating against the ABO hub.
     */
    val accessToken: String?

    /**
     * [PianoAbohubApiImpl]s default [PianoTokenInterceptor]
     */
    val tokenInterceptor: PianoTokenInterceptor

    /**
     * [PianoAbohubApiImpl]s [PianoTokenInterceptor] without the `Bearer` token type.
     */
    val tokenInterceptorWithoutBearer: PianoTokenInterceptor

    /**
     * [PreferenceStorage] used by [PianoAbohubApi].
     */
    val storage: PreferenceStorage

    /**
     * Flow of [AuthResult]s.
     */
    val resultSubject: Flow<AuthResult>

    /**
     * Flow of [Access]es mapped by their ids.
     */
    val accesses: Flow<Map<String, Access>>

    /**
     * call for logging in user
     *
     */
    fun startPianoLoginFlow(activity: FragmentActivity, widgetID: String = "login")

    /**
     * register activity for communication from piano sdk
     */
    fun registerForActivityResult(activity: FragmentActivity)

    /**
     * remove activity from register => disable communication
     */
    fun removeResultRegistration(activity: FragmentActivity)

    /**
     * Logs user out.
     */
    suspend fun logout()

    /**
     * Refreshes the piano token.
     */
    suspend fun refreshToken()

    /**
     * Check if Piano login data exists
     */
    fun isUserLoggedIn(): Boolean

    /**
     * Uses retrieved accessToken and refreshToken to log in the user
     */
    fun loginWithToken(accessToken: String, refreshToken: String)

    /**
     * [Flow] of token refresh events.
     */
    fun observeTokenRefreshEvents(): Flow<TokenRefreshEvent>

    /**
     * Force hard re login of user
     */
    suspend fun forceLogout()

    /**
     * Source records whether a refresh was started by an explicit user call or by the token
     * interceptor.
     */
    sealed class TokenRefreshEvent(open val source: Source) {
        data class Invoked(override val source: Source) : TokenRefreshEvent(source)
        data class Success(override val source: Source) : TokenRefreshEvent(source)
        // Carries the PianoIdException so observers can inspect why the refresh failed.
        data class Error(override val source: Source, val exception: PianoIdException) : TokenRefreshEvent(source)

        enum class Source {
            User,
            Interceptor
        }
    }

    /**
     * Updates access data for a single resource id and returns a Boolean result for that id.
     */
    suspend fun updateAccessData(resourceId: String): Boolean

    /**
     * Errors are handed to onError rather than thrown; the returned map is keyed by id with one
     * Boolean per entry.
     */
    suspend fun updateAllAccessData(onError: (e: Exception) -> Unit): Map<String, Boolean>

    /**
     * Checks whether the user has access to a resource
     *
     * @param resourceId ID of resource (not access)
     * @return true if user has access to resource, else false
     */
    @Deprecated("use accesses flow instead")
    suspend fun hasAccess(resourceId: String): Boolean
    /**
     * The outcome is reported through EpaperKeyUpdateResult instead of a plain Boolean.
     */
    suspend fun updateEPaperKey(ePaperKey: String): PianoAbohubApiImpl.EpaperKeyUpdateResult

    /**
     * Refreshes the abo status.
     */
    suspend fun refreshAboStatus(onError: (Exception) -> Unit): Boolean

    /**
     * termId selects the subscription term; purchaseDetails carries the data of the completed
     * purchase.
     */
    suspend fun purchaseAbo(termId: String, purchaseDetails: PurchaseDetails)

    /**
     * Takes no arguments, unlike purchaseAbo, so no term or purchase details are passed in.
     */
    suspend fun purchaseDayPass()
}
