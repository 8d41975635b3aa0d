/*
 * Reacts to any auth result by sending mutations that switch off the loading and user-data-sync
 * flags; the result itself is not read.
 */
package com.mirelia.epaper.overview

import com.selvivex.pianoabohublibandroid.model.piano.AuthResult
import kotlinx.coroutines.channels.ProducerScope

internal class AuthLoadingFinisher(
    private val scope: ProducerScope<EpaperOverviewViewmodel.Mutation>
) : (AuthResult) -> Unit {

    override fun invoke(result: AuthResult) {
        // trySend does not suspend, so this works from a plain callback; its result is ignored.
        scope.trySend(EpaperOverviewViewmodel.Mutation.SetLoading(false))
        scope.trySend(EpaperOverviewViewmodel.Mutation.SetUserDataSync(false))
    }
}
