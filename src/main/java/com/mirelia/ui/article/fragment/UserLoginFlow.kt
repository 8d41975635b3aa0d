/*
 * Maps authentication results to user-login mutations by collecting the source through
 * UserLoginCollector, with the given view model supplying premium access.
 */
package com.mirelia.ui.article.fragment

import com.selvivex.pianoabohublibandroid.model.piano.AuthResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserLoginFlow(private val source: Flow<AuthResult>, private val model: ArticleViewModel) : Flow<ArticleViewModel.Mutation.SetUserLogin> {

    override suspend fun collect(collector: FlowCollector<ArticleViewModel.Mutation.SetUserLogin>) {
        // Each collect call builds a fresh UserLoginCollector, so separate collections share only
        // the view model.
        source.collect(UserLoginCollector(collector, model))
    }
}
