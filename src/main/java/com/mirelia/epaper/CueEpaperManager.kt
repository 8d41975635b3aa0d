/*
 * Turns a tapped e-paper issue into a stream of UI statuses by checking the shared issue manager's
 * stored data states, then opening the stored copy, offering a subscription, or starting a
 * background download. Stored issues are matched to app issues by checking whether a state's
 * objects JSON URL contains the issue URL. issueClicked feeds filterCCiIssue's single pair into
 * downloadAndOpenIssue, which may hand off to downloadIssue's callback flow. Downloads and
 * openings are also reported to the event handler.
 */
package com.mirelia.epaper

import com.valtalia.enews.api.CCIIssueDataState
import com.valtalia.enews.api.CCIIssueManager
import com.valtalia.enews.events.CCIeNewsErrorInformation
import com.valtalia.enews.model.Issue
import com.valtalia.enews.protocol.internal.IssueDownloadCallback
import com.valtalia.enews.protocol.internal.IssueManager
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.util.CoreBaseUtils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class CueEpaperManager(
    private val trackingManager: TrackingManager,
    private val accessManager: AccessManager,
    private val coreBaseUtils: CoreBaseUtils,
) {
    /**
     * Obtained from IssueManager.getInstance, so every call in this class reads and changes the
     * same stored issue list.
     */
    private val issueManager: CCIIssueManager = IssueManager.getInstance()
    /**
     * Receives the downloaded and opened reports from both downloadIssue and downloadAndOpenIssue.
     */
    val eventHandler = EpaperEventHandler(trackingManager)

    /**
     * Builds the list from the stored data states, skipping any state whose identifier get
     * resolves to null, and copies the state's objects JSON URL onto each issue it keeps.
     */
    fun getCCiIssues(): List<Issue> {
        val cciIssues: MutableList<Issue> = ArrayList()
        issueManager.getIssueDataStates().forEach { issueDataState ->
            issueManager.get(issueDataState.issueIdentifier)?.also {
                it.setCCIObjectsJsonUrl(issueDataState.cciObjectsJsonUrl)
                cciIssues.add(it)
            }
        }
        return cciIssues
    }

    /**
     * Matches on identifier equality and deletes only the first matching state; nothing happens if
     * none matches.
     */
    fun deleteIssue(cciIssue: Issue) {
        var issueDataState: CCIIssueDataState? = null
        for (state in issueManager.getIssueDataStates()) {
            if (state?.issueIdentifier == cciIssue.id) {
                issueDataState = state
                break
            }
        }
        if (issueDataState != null) {
            issueManager.delete(issueDataState!!.issueIdentifier)
        }
    }

    /**
     * Uses the same substring match as filterCCiIssue, so a short issue URL can match, and delete,
     * the first of several states.
     */
    fun deleteIssue(issue: com.mirelia.epaper.model.Issue) {
        var issueDataState: CCIIssueDataState? = null
        for (state in issueManager.getIssueDataStates()) {
            if (state?.cciObjectsJsonUrl?.contains(issue.url) == true) {
                issueDataState = state
                break
            }
        }
        if (issueDataState != null) {
            issueManager.delete(issueDataState!!.issueIdentifier)
        }
    }

    /**
     * Returns false for a null issue or when no stored state's objects JSON URL contains the issue
     * URL.
     */
    fun isIssueDownloaded(issue: com.mirelia.epaper.model.Issue?): Boolean {
        var isIssueDownloaded = false
        issue?.let {
            issueManager.getIssueDataStates().forEach { state ->
                if (state?.cciObjectsJsonUrl?.contains(issue.url) == true) {
                    isIssueDownloaded = true
                    // This only ends the current lambda call, so the scan goes on, but the flag
                    // never resets to false.
                    return@forEach
                }
            }
        }
        return isIssueDownloaded
    }

    /**
     * In the progress pairs, the first value is the issue's reader URL and the second is a whole
     * percent.
     */
    sealed class IssueClickedStatus {
        data class DownloadStarted(val downloadProgress: Pair<String, Int>) : IssueClickedStatus()
        data class DownloadCompleted(val issue: com.mirelia.epaper.model.Issue) : IssueClickedStatus()
        object DownloadFailed : IssueClickedStatus()
        data class UpdateDownloadProgress(val downloadProgress: Pair<String, Int>) :
            IssueClickedStatus()

        data class ResetDownloadProgress(val readerUrl: String) : IssueClickedStatus()
        data class OpenIssue(val issue: Issue) : IssueClickedStatus()
        data class OpenSubsDialog(val issue: com.mirelia.epaper.model.Issue) : IssueClickedStatus()
        object NoInternetConnection : IssueClickedStatus()
    }

    /**
     * A stored issue is opened or re-downloaded even without e-paper access; isSpecialIssue only
     * skips the subscription dialog for issues not yet stored.
     */
    fun issueClicked(
        issue: com.mirelia.epaper.model.Issue,
        isSpecialIssue: Boolean = false
    ): Flow<IssueClickedStatus> = downloadAndOpenIssue(filterCCiIssue(issue), isSpecialIssue)


    /**
     * When issue is given, its readerUrl is downloaded in place of issueUrl, and the started,
     * completed, progress and reset statuses are emitted only then.
     */
    fun downloadIssue(issueUrl: String, issue: com.mirelia.epaper.model.Issue? = null): Flow<IssueClickedStatus> = callbackFlow{
        try {
            // If offline, the flow emits NoInternetConnection but stays open until the collector
            // cancels it, because only the download callbacks call close.
            if (coreBaseUtils.isNetworkAvailable()) {
                issueManager.startBackgroundDownload(issue?.readerUrl ?: issueUrl, 0, mapOf(Pair("x-mobile-app", "DPR")),
                object : IssueDownloadCallback {
                    override fun downloadStarted(issueId: String) {

                        issue?.let {
                            trySend(IssueClickedStatus.DownloadStarted(Pair(issue.readerUrl, 0)))
                        }
                    }

                    override fun downloadCompleted(cciIssue: Issue) {

                        eventHandler.epaperDownloaded(cciIssue)
                        if (issue != null) {
                            trySend(IssueClickedStatus.DownloadCompleted(issue))
                            trySend(IssueClickedStatus.ResetDownloadProgress(issue.readerUrl))
                        }
                        // Closing here ends the flow after the completed and reset statuses are
                        // queued, so a collector using emitAll continues.
                        close()
                    }

                    override fun downloadFailed(
                        issueId: String,
                        errorInformation: CCIeNewsErrorInformation
                    ) {
                        this@callbackFlow.trySend(IssueClickedStatus.DownloadFailed)
                        if (issue != null) {
                            this@callbackFlow.trySend(IssueClickedStatus.ResetDownloadProgress(issue.readerUrl))
                        }
                        close()
                    }

                    // This does not close the flow, so the download callbacks still decide when it
                    // ends.
                    override fun openIssue(cciIssue: Issue) {
                        eventHandler.epaperOpened(cciIssue)
                        trySend(IssueClickedStatus.OpenIssue(cciIssue))
                    }

                    override fun issueDownloadProgress(
                        pIssueId: String,
                        pDownloadedPercent: Double
                    ) {
                        super.issueDownloadProgress(pIssueId, pDownloadedPercent)
                        // The percent is truncated, not rounded: 42.9 becomes 42.
                        issue?.let { trySend(IssueClickedStatus.UpdateDownloadProgress(Pair(issue.readerUrl, pDownloadedPercent.toInt()))) }
                    }

                })
            } else {
                trySend(IssueClickedStatus.NoInternetConnection)
            }
        } catch (e: Exception) {
            // An exception from the network check or from starting the download emits
            // DownloadFailed but leaves the flow open.
            trySend(IssueClickedStatus.DownloadFailed)
            Timber.e(e, "Download epaper error")
        }
        // Suspends until a callback closes the channel or the collector cancels.
        awaitClose { close() }
    }

    /**
     * Wraps a single pair in a flow; the state is null when no stored state's objects JSON URL
     * contains the issue URL.
     */
    private fun filterCCiIssue(issue: com.mirelia.epaper.model.Issue): Flow<Pair<com.mirelia.epaper.model.Issue, CCIIssueDataState?>>  {
        var filteredIssue: CCIIssueDataState? = null
        for (state in issueManager.getIssueDataStates()) {
            if (state?.cciObjectsJsonUrl?.contains(issue.url) == true) {
                filteredIssue = state
                break
            }
        }
        return flowOf(Pair(issue, filteredIssue))
    }

    private fun downloadAndOpenIssue(issues: Flow<Pair<com.mirelia.epaper.model.Issue, CCIIssueDataState?>>, isSpecialIssue: Boolean = false): Flow<IssueClickedStatus> {
        // transformLatest would cancel an unfinished download flow if a newer pair arrived, but
        // flowOf supplies just one.
        return issues.transformLatest { (issue, state) ->
            val lastUpdateDate = state?.lastUpdatedDate?.let {
                // The stored date is RFC 1123 text; both dates are moved to the system zone so
                // equal instants compare as equal ZonedDateTime values.
                OffsetDateTime.parse(it, DateTimeFormatter.RFC_1123_DATE_TIME)
                    .atZoneSameInstant(ZoneId.systemDefault())
            }

            val updatedDate =
                OffsetDateTime.parse(issue.updatedDate.toString()).atZoneSameInstant(
                    ZoneId.systemDefault()
                )
            // Open a stored, up-to-date issue; otherwise offer a subscription or download it
            when {
                // A stored state with no last-updated date counts as up to date.
                state != null && (lastUpdateDate == null || lastUpdateDate == updatedDate) -> {
                    // Throws if the state exists but the manager cannot resolve its identifier.
                    val cciIssue = issueManager.get(state.issueIdentifier)!!
                    eventHandler.epaperOpened(cciIssue)
                    emit(IssueClickedStatus.OpenIssue(cciIssue))
                }
                // A stored but outdated issue skips this branch and falls through to a download.
                !accessManager.hasEPaperAccess() && state == null && !isSpecialIssue -> emit(
                    IssueClickedStatus.OpenSubsDialog(
                        issue
                    )
                )
                else -> {
                    // Forwards every download status until downloadIssue closes its channel.
                    emitAll(
                        downloadIssue(issue.readerUrl, issue)
                    )
                }
            }
        }
    }
}
