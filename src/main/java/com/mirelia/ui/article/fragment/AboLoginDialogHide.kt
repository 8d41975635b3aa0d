/*
 * Invoked with an authentication result, it ignores the result and always emits a
 * LoginDialog(false) effect through the effect context it was built with.
 */
package com.mirelia.ui.article.fragment

import at.florianschuster.control.EffectTransformerContext
import com.selvivex.pianoabohublibandroid.model.piano.AuthResult

internal class AboLoginDialogHide(
    private val context: EffectTransformerContext<ArticleViewModel.Effect>
) : (AuthResult) -> Unit {
    override fun invoke(result: AuthResult) {
        context.emitEffect(ArticleViewModel.Effect.LoginDialog(false))
    }
}
