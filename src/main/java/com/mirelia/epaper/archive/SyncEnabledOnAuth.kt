/*
 * Reacts to any auth result by offering a mutation that turns user data sync on.
 */
package com.mirelia.epaper.archive

import com.selvivex.pianoabohublibandroid.model.piano.AuthResult
import kotlinx.coroutines.channels.ProducerScope

internal class SyncEnabledOnAuth(scope: ProducerScope<EpaperArchiveViewModel.Mutation>) : (AuthResult) -> Unit {
    private val scope = scope
    override fun invoke(it: AuthResult) {
        // trySend does not suspend, and its failure result is ignored.
        scope.trySend(EpaperArchiveViewModel.Mutation.SetUserDataSync(true))
    }
}
