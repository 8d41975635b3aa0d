/*
 * Keeps the user info cached in PrefRepo in step with the patron API. pianoUser reads and writes
 * the preference directly and holds no in-memory copy. onAppStart refreshes only for a logged-in
 * user and only when the stored record is missing or was not last visited today. loadUserData
 * stores only successful results, so a failed call leaves the old record in place, and
 * deleteUserData clears it.
 */
package com.mirelia.core.manager

import com.mirelia.core.local.PrefRepo
import com.mirelia.core.model.patron.UserInfos
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import timber.log.Timber

@Singleton
class UserDataManager @Inject constructor(
        private val pianoAbohubApi: PianoAbohubApi,
    private val patronApi: SafePatronApi,
        private val prefRepo: PrefRepo
) {
    var pianoUser: UserInfos?
        get() = prefRepo.pianoUser
        set(value) {
            prefRepo.pianoUser = value
        }

    /**
     * True for a missing record, a missing lastVisited, or a lastVisited on another day; for
     * example a record last visited yesterday is refreshed, and one from today is not.
     */
    private val UserInfos?.shouldBeRefreshed: Boolean
        get() = this == null || lastVisited == null || !(lastVisited as LocalDate).isEqual(LocalDate.now())

    /**
     * Fetches the user data from the patron api, at most once per day
     */
    suspend fun onAppStart() {
        if (pianoAbohubApi.isUserLoggedIn().not()) {
            Timber.d("Not logged in")
            return
        }
        // Both the preference read and the possible network call run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val pianoUser = prefRepo.pianoUser
            if (pianoUser.shouldBeRefreshed) {
                Timber.d("Loading now")
                loadUserData()
            } else {
                Timber.d("No need to load now")
            }
        }
    }

    /**
     * fetches UserInfos from patronApi and persists response in PrefRepo
     */
    suspend fun loadUserData(): NetworkResult<UserInfos> {
        val userInfos = patronApi.getUserInfos()
        Timber.d("presseApi.getUser() response: %s", userInfos)
        if (userInfos is NetworkResult.Success) {
            // Non-success results are returned to the caller unchanged but never persisted.
            pianoUser = userInfos.data
        }
        return userInfos
    }

    fun deleteUserData() {
        // Clearing the record means the next onAppStart of a logged-in user loads it again.
        pianoUser = null
    }
}
