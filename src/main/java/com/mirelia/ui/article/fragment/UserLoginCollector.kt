/*
 * Converts authentication results into login mutations, pairing a logged-in flag with a
 * premium-access flag read from the view model's access manager.
 */
package com.mirelia.ui.article.fragment

import com.selvivex.pianoabohublibandroid.model.piano.AuthResult
import kotlinx.coroutines.flow.FlowCollector

class UserLoginCollector(
        private val downstream: FlowCollector<ArticleViewModel.Mutation.SetUserLogin>,
        private val model: ArticleViewModel
) : FlowCollector<AuthResult> {
    override suspend fun emit(value: AuthResult) {
        downstream.emit(
            when (value) {
                is AuthResult.Success -> ArticleViewModel.Mutation.SetUserLogin(
                        true,
                        model.accessManager.hasPremiumAccess()
                )
                else -> ArticleViewModel.Mutation.SetUserLogin(false, false)
            }
        )
    }
}
