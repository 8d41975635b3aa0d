/*
 * Passes the current access token to the Composer singleton for any authentication result. Then,
 * only on success, it asks for a confirmation dialog when the stored user is unconfirmed.
 */
package com.mirelia.ui.article.fragment

import at.florianschuster.control.EffectTransformerContext
import com.mirelia.core.manager.UserDataManager
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import com.selvivex.pianoabohublibandroid.model.piano.AuthResult
import io.piano.android.composer.Composer

internal class AboUserConfirmationCheck(
    private val pianoAbohubApi: PianoAbohubApi,
    private val userDataManager: UserDataManager,
    private val context: EffectTransformerContext<ArticleViewModel.Effect>
) : (AuthResult) -> Unit {
    override fun invoke(result: AuthResult) {
        Composer.getInstance().userToken(pianoAbohubApi.accessToken)
        if (result is AuthResult.Success) {
            // If the user or its confirmed flag is null, the value is not equal to false, so no
            // dialog is emitted.
            if (userDataManager.pianoUser?.confirmed == false) {
                context.emitEffect(ArticleViewModel.Effect.ShowUserConfirmationDialog)
            }
        }
    }
}
