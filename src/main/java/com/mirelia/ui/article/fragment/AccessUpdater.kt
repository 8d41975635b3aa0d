package com.mirelia.ui.article.fragment

import com.mirelia.core.manager.IabResponse
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Updates the accesses and then passes the purchase response on.
 */
class AccessUpdater(
    private val fragment: ArticleFragment
) : (IabResponse) -> SingleSource<IabResponse> {

    /**
     * The response is emitted only after updateAccesses completes. If that fails, the error
     * replaces the response downstream.
     */
    override fun invoke(iabResponse: IabResponse): SingleSource<IabResponse> {
        // Call updateAccesses() and then emit the same IabResponse
        return fragment.accessManager.updateAccesses()
            .andThen(Single.just(iabResponse))
    }
}
