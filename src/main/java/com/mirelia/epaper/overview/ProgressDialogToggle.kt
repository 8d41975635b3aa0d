/*
 * Shows the wrapped progress dialog when passed true and dismisses it when passed false.
 */
package com.mirelia.epaper.overview

import android.app.ProgressDialog

internal class ProgressDialogToggle(private val dialog: ProgressDialog) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (visible) dialog.show() else dialog.dismiss()
    }
}
