package com.mirelia.ui.article.fragment

/**
 * Updates the UI after a purchase and starts the Piano login flow when requested.
 */
class PianoLoginAfterPurchase(
    private val fragment: ArticleFragment
) : (Boolean) -> Unit {

    /**
     * The UI is refreshed in every case. The login flow starts only for a new purchaser.
     */
    override fun invoke(wasNewPurchaserFromPianoServer: Boolean) {
        fragment.uiChangesAfterPurchaseResult()

        if (wasNewPurchaserFromPianoServer) {
            fragment.pianoAbohubApi.startPianoLoginFlow(fragment.requireActivity())
        }
    }
}
