/*
 * Reacts to any auth result by sending mutations that switch on the loading and user-data-sync
 * flags; the result itself is not read.
 */
package com.mirelia.epaper.overview

import com.selvivex.pianoabohublibandroid.model.piano.AuthResult
import kotlinx.coroutines.channels.ProducerScope

internal class AuthLoadingSender(
    private val scope: ProducerScope<EpaperOverviewViewmodel.Mutation>
) : (AuthResult) -> Unit {

    override fun invoke(result: AuthResult) {
        // Loading is sent before sync, both without suspending, and neither send result is
        // checked.
        scope.trySend(EpaperOverviewViewmodel.Mutation.SetLoading(true))
        scope.trySend(EpaperOverviewViewmodel.Mutation.SetUserDataSync(true))
    }
}
