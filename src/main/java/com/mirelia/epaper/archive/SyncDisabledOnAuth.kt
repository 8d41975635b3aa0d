/*
 * Reacts to any auth result by offering a mutation that turns user data sync off.
 */
package com.mirelia.epaper.archive

import com.selvivex.pianoabohublibandroid.model.piano.AuthResult
import kotlinx.coroutines.channels.ProducerScope

internal class SyncDisabledOnAuth(scope: ProducerScope<EpaperArchiveViewModel.Mutation>) : (AuthResult) -> Unit {
    private val scope = scope
    override fun invoke(result: AuthResult) {
        // trySend does not suspend, and its failure result is ignored.
        scope.trySend(EpaperArchiveViewModel.Mutation.SetUserDataSync(false))
    }
}
