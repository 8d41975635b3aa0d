package com.mirelia.ui.article.fragment

/**
 * Supplies the basic auth credentials of the current article state.
 */
class BasicAuthProvider(private val fragment: ArticleFragment) : Function0<Pair<String, String>?> {

    /**
     * The state is read on every call, so credentials that change after the web view client is
     * built are still used.
     */
    override fun invoke(): Pair<String, String>? {
        return fragment.viewmodel.currentState.basicAuthCredentials
    }
}
