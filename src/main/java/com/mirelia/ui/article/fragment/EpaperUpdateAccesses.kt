/*
 * flatMap step that refreshes the user's accesses through accessManager and re-emits the original
 * purchase response only after that finishes. Any failure in the refresh reaches the error
 * handler.
 */
package com.mirelia.ui.article.fragment

import com.mirelia.core.manager.IabResponse
import io.reactivex.Single
import io.reactivex.SingleSource

class EpaperUpdateAccesses(private val fragment: ArticleFragment) : (IabResponse) -> SingleSource<out IabResponse> {
    override fun invoke(it: IabResponse) =
        fragment.accessManager.updateAccesses()
            .andThen(Single.just(it))
}
