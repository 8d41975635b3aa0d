package com.mirelia.util

import androidx.fragment.app.FragmentManager
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.views.bottomsheetdialog.BottomSheetAfterPurchaseFragment
import com.mirelia.views.bottomsheetdialog.BottomSheetFragment

/**
 * Shows the bottom sheets of the article paywall and hands their outcome (true when the user went
 * on, false when the sheet was just closed) to the caller.
 */
class PaidContentBottomSheetInteractor(private val fragmentManager: FragmentManager) {

    /** After a purchase without login: offers the login for the bought product. */
    fun afterPurchaseLoginChooser(
        aboType: String,
        articleId: Int,
        contentItem: IContentItem?,
        onResult: (Boolean) -> Unit
    ) {
        BottomSheetAfterPurchaseFragment.create(aboType, articleId, contentItem)
            .apply { setOnResult(onResult) }
            .show(fragmentManager, null)
    }

    /** Lets a logged-in subscriber enter the e-paper key of the subscription. */
    fun showEnterEPaperKeyDialog(onResult: (Boolean) -> Unit) {
        BottomSheetFragment()
            .apply { setOnResult(onResult) }
            .show(fragmentManager, null)
    }
}
