/*
 * Handles the final purchase response on the main thread. On success it refreshes the article UI,
 * and for logged-out users it first offers the post-purchase login chooser. Any other response
 * shows an "already subscribed" toast.
 */
package com.mirelia.ui.article.fragment

import com.mirelia.core.manager.IabResponse
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.iab.Product
import android.widget.Toast

class EpaperPurchaseResultHandler(
    private val isLoggedIn: Boolean,
    private val fragment: ArticleFragment,
    private val aboType: Product,
    private val state: ArticleViewModel.State,
    private val contentItem: IContentItem
) : (IabResponse) -> Unit {
    override fun invoke(it: IabResponse) {
        if (it is IabResponse.Success) {
            if (isLoggedIn) {
                fragment.uiChangesAfterPurchaseResult()
            } else {
                // A null bottomSheetInteractor skips both the chooser and the UI refresh, and a
                // missing article id is sent as 0.
                fragment.bottomSheetInteractor?.afterPurchaseLoginChooser(
                    aboType.sku,
                    state.article?.id
                        ?: 0,
                    contentItem
                ) {
                    fragment.uiChangesAfterPurchaseResult()

                    // The chooser's boolean result decides whether the Piano login flow starts
                    // after the UI refresh.
                    if (it) {
                        fragment.pianoAbohubApi.startPianoLoginFlow(fragment.requireActivity())
                    }
                }
            }
        } else {
            Toast.makeText(
                fragment.context,
                "Abo bereits vorhanden",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
