/*
 * Deletes every issue that the epaper manager returns on the IO dispatcher. Once all deletions
 * have run, it switches to the main thread to show a long confirmation toast.
 */
package com.mirelia.fragment

import android.widget.Toast
import com.mirelia.R
import com.mirelia.epaper.adapter.items.EpaperAdapterItem.EpaperCCiIssue.Companion.toEpaperCCiIssue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MoreFragment.deleteEpaperIssues() = withContext(Dispatchers.IO) {

    cueEpaperManager
        .getCCiIssues()
        .toEpaperCCiIssue()
        .forEach { epaperAdapterItem ->
            cueEpaperManager.deleteIssue(epaperAdapterItem.issue)
        }

    // Toasts have to be shown on the main thread, so the code switches back from IO here.
    withContext(Dispatchers.Main) {
        Toast.makeText(context, R.string.dialog_delete_toast, Toast.LENGTH_LONG)
            .show()
    }
}
