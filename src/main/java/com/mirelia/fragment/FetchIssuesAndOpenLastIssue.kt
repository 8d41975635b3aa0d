/*
 * Loads the issue list off the main thread, keeps the issues dated no earlier than yesterday, and
 * hands the latest one to the reader view.
 */
package com.mirelia.fragment

import androidx.fragment.app.FragmentActivity
import com.valtalia.enews.manager.IssueViewManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate

/**
 * More's e-paper entry: opens the newest issue of the last two days that the e-paper SDK holds in the
 * reader, as the e-paper tab does; with none it throws, and the caller shows its error toast.
 */
suspend fun MoreFragment.fetchIssuesAndOpenLastIssue(activity: FragmentActivity) {
    // LocalDate.toString gives yyyy-MM-dd, so the string comparison below matches date order only
    // for issue dates in that same form. A null date becomes an empty string and is always
    // filtered out.
    val since = LocalDate.now().minusDays(1).toString()
    val issue = withContext(Dispatchers.IO) { cueEpaperManager.getCCiIssues() }
        .filter { (it.date ?: "") >= since }
        .maxByOrNull { it.date }
        ?: throw IllegalStateException("No e-paper issue of the last two days")
    IssueViewManager.getInstance().showIssueInReaderView(issue, activity, "com.mirelia.action.VIEW")
}
