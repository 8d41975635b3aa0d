/*
 * Provides a Hilt-injected bottom sheet fragment whose view is inflated from a layout holding a
 * login button. Callers get instances through the companion create factory, which fills the
 * arguments bundle. Pressing the button flags success and closes the dialog.
 */
package com.mirelia.views.bottomsheetdialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.mirelia.R
import com.mirelia.core.model.deepsea.IContentItem
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BottomSheetAfterPurchaseFragment : Hilt_BottomSheetAfterPurchaseFragment() {

    companion object {
        private const val EXTRA_ARTICLE_ID = "ARTICLE_ID"
        private const val EXTRA_ABO_TYPE = "ABO_TYPE"

        /**
         * Puts aboType and articleId into the arguments bundle under the two keys above, while
         * contentItem is assigned straight to the field rather than bundled.
         */
        fun create(aboType: String,
                   articleId : Int,
                   contentItem: IContentItem? ): BottomSheetAfterPurchaseFragment {
            val f = BottomSheetAfterPurchaseFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_ABO_TYPE, aboType)
            bundle.putInt(EXTRA_ARTICLE_ID, articleId)
            f.arguments = bundle
            f.articleContentItem = contentItem
            return f
        }
    }

    internal var articleContentItem: IContentItem? = null

    override fun getFragmentView(): View {
        val view: View =  View.inflate(context, R.layout.fragment_activty_sheet_after_purchase, null)
        val loginButton = view.findViewById<View>(R.id.btn_login) as Button
        // The inherited success flag is set before dismissProgress and cancel, so it already holds
        // when the dialog closes.
        loginButton.setOnClickListener {
            shouldReturnSuccess = true
            dismissProgress()
            dialog?.cancel()
        }

        return view
    }

}
