/*
 * Starts one coroutine per watched slice of the archive view model's state, plus one for its
 * effects, all inside the receiver scope, so cancelling that scope stops every binding together.
 * Each distinctMap maps the state and lets only changed values through, so an updater runs again
 * only when its own slice differs from the last one it received. Effects are not filtered and
 * reach the handler one by one.
 */
package com.mirelia.epaper.archive

import android.app.ProgressDialog
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.isVisible
import at.florianschuster.control.bind
import at.florianschuster.control.distinctMap
import com.mirelia.epaper.util.PicassoHelper.loadPicassoImageAndResize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn

/**
 * Binds the archive sheet to its view model while the view is started: each selector feeds the
 * updater of its part of the sheet, the effects go to [EffectHandler].
 */
internal fun CoroutineScope.onViewCreatedCollector(
    sheet: EpaperArchiveBottomSheet,
    progressDialog: ProgressDialog,
    view: View
) {
    val state = sheet.viewModel.state
    // The selector objects act as the mapping functions. An updater built from the sheet is called
    // only when the selected value changes, not on every state emission.
    state.distinctMap(ChoosenDateSelector).bind(DateTextUpdater(sheet)).launchIn(this)
    state.distinctMap(FilledItemsOrientationSelector).bind(BottomSheetSizeUpdater(sheet)).launchIn(this)
    state.distinctMap(ShowcaseTripleSelector).bind(ShowcasePlaceholderUpdater(sheet)).launchIn(this)
    state.distinctMap(MagazineTripleSelector).bind(MagazinePlaceholderUpdater(sheet)).launchIn(this)
    state.distinctMap(IssueSelector).bind { issue ->
        // The issue of the chosen day: its cover and date, or nothing when that day has none.
        sheet.binding.epaper.root.isVisible = issue != null
        // When issue becomes null, the image and date keep their previous contents and are only
        // hidden, so they are replaced the next time an issue arrives.
        if (issue != null) {
            loadPicassoImageAndResize(sheet.picassoEpaper, sheet.binding.epaper.ivEpaper, issue.issue.coverImageSmallUri.toUri())
            sheet.binding.epaper.tvDate.text = issue.issue.publishedDateFormatet
        }
    }.launchIn(this)
    // The pair changes when either part changes, so progress going from 40 to 41 while
    // issueDownloaded stays false still runs the updater, while a repeated identical pair does
    // not.
    state.distinctMap { it.issueDownloadProgress to it.issueDownloaded }.bind(ProgressVisibilityUpdater(sheet)).launchIn(this)
    // The progress dialog is toggled from one derived value, so it is shown or dismissed only when
    // that value actually flips.
    state.distinctMap(EpaperArchiveBottomSheetUserDataSyncLambda).bind(ProgressDialogToggler(progressDialog)).launchIn(this)
    // effects is bound without distinctMap, so two equal effects in a row are each handled.
    sheet.viewModel.effects.bind(EffectHandler(sheet, view)).launchIn(this)
}
