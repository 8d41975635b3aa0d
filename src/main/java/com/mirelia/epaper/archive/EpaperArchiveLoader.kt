/*
 * Loads the archive entries for one chosen day. It turns the action's epoch milliseconds into a
 * date in the device zone, then fetches the issue, showcase and magazine lists for that day,
 * emitting each list as a mutation as soon as it arrives. It also counts how many of the three
 * lists have content and emits that count. Then it matches the fetched items against
 * IssueManager's issue data states to report which ones are on the device. The last step clears
 * the first-search flag.
 */
package com.mirelia.epaper.archive

import com.valtalia.enews.protocol.internal.IssueManager
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import com.mirelia.epaper.data.EpaperApiSortOrder
import com.mirelia.epaper.data.SafeEpaperApi
import com.mirelia.epaper.requestFormatter
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * The action must be Action.SetDate, or else the cast below throws ClassCastException.
 */
internal suspend fun FlowCollector<EpaperArchiveViewModel.Mutation>.loadArchive(
    action: EpaperArchiveViewModel.Action,
    epaperRepo: SafeEpaperApi
) {
    // The conversion uses the system default zone, so the same millisecond value can fall on
    // different calendar days on devices set to different zones.
    val date = ZonedDateTime
        .ofInstant(
            Instant.ofEpochMilli(
                (action as EpaperArchiveViewModel.Action.SetDate).milliseconds
            ),
            ZoneId.systemDefault()
        )

    emit(EpaperArchiveViewModel.Mutation.SetDate(date))

    var filledItems = 0

    // fromDate equals toDate, so only that one day is queried; limit 1 with DESC keeps the single
    // latest issue.
    val issues = epaperRepo.getIssues(
        limit = 1,
        fromDate = date.format(requestFormatter),
        toDate = date.format(requestFormatter),
        sortOrder = EpaperApiSortOrder.DESC
    )

    // filledItems ends between 0 and 3, one for each of issue, showcase and magazine that has
    // content.
    if (issues.isNotEmpty()) {
        filledItems++
        emit(
            EpaperArchiveViewModel.Mutation.SetIssue(
                issues.first()
            )
        )
    } else emit(EpaperArchiveViewModel.Mutation.SetIssue(null))

    val showcase = epaperRepo.getShowcase(
        fromDate = date.format(requestFormatter),
        toDate = date.format(requestFormatter),
        sortOrder = EpaperApiSortOrder.DESC
    )

    emit(EpaperArchiveViewModel.Mutation.SetShowcase(showcase))

    if (showcase.isNotEmpty()) filledItems++

    val magazine = epaperRepo.getMagazine(
        fromDate = date.format(requestFormatter),
        toDate = date.format(requestFormatter),
        sortOrder = EpaperApiSortOrder.DESC
    )

    emit(
        EpaperArchiveViewModel.Mutation.SetMagazine(
            magazine
        )
    )

    if (magazine.isNotEmpty()) filledItems++

    emit(
        EpaperArchiveViewModel.Mutation.SetFilledItems(
            filledItems
        )
    )

    // find issue on device
    val allEpaperIssues = mutableListOf<EpaperAdapterItem.EpaperIssue>()
    // The order here is issue, then showcase, then magazine, so find below prefers earlier lists
    // when a URL matches several items.
    issues.firstOrNull()?.let {
        allEpaperIssues.add(it)
    }
    allEpaperIssues.addAll(showcase)
    allEpaperIssues.addAll(magazine)

    val deviceEpaperIssues = mutableListOf<EpaperAdapterItem.EpaperIssue>()
    if (IssueManager.getInstance().getIssueDataStates().isNotEmpty()) {
        // For each non-null state, at most one item is added: the first one whose issue URL
        // appears as a substring of cciObjectsJsonUrl. If two states match the same item, that
        // item is added twice.
        IssueManager
            .getInstance()
            .getIssueDataStates()
            .forEach { issueStatus ->
                allEpaperIssues.find { epaperIssue ->
                    issueStatus != null && issueStatus.cciObjectsJsonUrl?.contains(
                        epaperIssue.issue.url
                    ) == true
                }?.let {
                    deviceEpaperIssues.add(it)
                }
            }
    }

    emit(
        EpaperArchiveViewModel.Mutation.SetDownloadedIssues(
            deviceEpaperIssues
        )
    )

    emit(
        EpaperArchiveViewModel.Mutation.SetFirstSearch(
            false
        )
    )
}
