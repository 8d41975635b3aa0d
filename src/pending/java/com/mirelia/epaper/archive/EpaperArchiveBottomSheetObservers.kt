/*
 * Binds the archive sheet's views to its view model. Each state slice goes through distinctMap, so
 * its binding runs only when that slice changes. Each collector is launched in the given scope,
 * except the progress dialog, which is tied to the fragment's lifecycle scope. Effects drive
 * snackbars, the newest issue's download and the switch to subscribed mode.
 */
package com.mirelia.epaper.archive

import android.app.ProgressDialog
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import at.florianschuster.control.bind
import at.florianschuster.control.distinctMap
import com.mirelia.epaper.R
import com.mirelia.epaper.util.PicassoHelper
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn

internal suspend fun EpaperArchiveBottomSheet.observeArchive(
  dialog: ProgressDialog,
  view: View,
  scope: CoroutineScope
) {
  // the progress dialog follows the fragment's lifecycle, not the given scope
  viewModel.state
    .distinctMap { it.progress }
    .bind { if (it) dialog.show() else dialog.dismiss() }
    .launchIn(lifecycleScope)

  // Mobile and tablet issue lists feed the same adapter, so it shows whichever list changed most
  // recently.
  viewModel.state
    .distinctMap { it.availableMobileIssues }
    .bind { mAdapterEpapers.submitList(it) }
    .launchIn(scope)

  viewModel.state
    .distinctMap { it.availableTabletIssues }
    .bind { mAdapterEpapers.submitList(it) }
    .launchIn(scope)

  // A null latest issue hides the whole issue card; otherwise its small cover and published date
  // are shown.
  viewModel.state
    .distinctMap { it.latestEpaper }
    .bind { item ->
      if (item != null) {
        binding.epaper.root.visibility = View.VISIBLE
        PicassoHelper.loadPicassoImageCutHalfAndResize(
          picassoEpaper,
          binding.epaper.ivEpaper,
          Uri.parse(item.issue.coverImageSmallUri)
        )
        binding.epaper.tvDate.text = item.issue.publishedDateFormatet
        binding.epaper.tvDate.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
      } else {
        binding.epaper.root.visibility = View.GONE
      }
    }
    .launchIn(scope)

  // Progress and the downloaded flag are paired so either change redraws, and the bar hides once
  // the issue is downloaded.
  viewModel.state
    .distinctMap { Pair(it.issueDownloadProgress, it.issueDownloaded) }
    .bind {
      binding.epaper.progressbar.setProgressCompat(it.first.toInt(), false)
      binding.epaper.progressbar.isVisible = !it.second
    }
    .launchIn(scope)

  // The delete icon is visible exactly while the issue is not deleted.
  viewModel.state
    .distinctMap { it.issueDeleted }
    .bind {
      if (!it) {
        binding.epaper.iconDelete.show()
      } else {
        binding.epaper.iconDelete.hide()
      }
    }
    .launchIn(scope)

  viewModel.state
    .distinctMap { it.displayedIssue }
    .bind {
      // The edition view model is updated only when it reports the displayed issue as changed.
      if (vmEdition.issueModelChanged(it)) {
        vmEdition.onEditionChanged(it)
      }
    }
    .launchIn(scope)

  viewModel.effects
    .bind {
      when (it) {
        is EpaperArchiveViewModel.Effect.Error -> {
          Snackbar.make(view, it.throwable.message ?: "", Snackbar.LENGTH_SHORT).show()
        }
        EpaperArchiveViewModel.Effect.IssuesFound -> {
          // Acts on the adapter's first issue; an empty list dispatches nothing and stores no
          // timestamp.
          mAdapterEpapers.currentList.firstOrNull()?.let {
            viewModel.dispatch(EpaperArchiveViewModel.Action.OnIssueDeleted(it))
            viewModel.dispatch(EpaperArchiveViewModel.Action.OnIssueDownloaded(it))

            // The background timestamp only moves forward to newer issues.
            if (preferences.getIssueDateBackgroundHasTime() < it.issue.publishedDate) {
              preferences.setIssueDateBackgroundHasTime(it.issue.publishedDate)
            }

            // isNewIssue is read before the stored timestamp is overwritten: stored 100 and
            // published 150 give true, then 150 is stored.
            viewModel.dispatch(
              EpaperArchiveViewModel.Action.OnIssueDownloadStarted(
                sharedViewModel,
                it,
                isNewIssue = preferences.getEpaperSimpleIssueTimestamp() < it.issue.publishedDate,
                noteModel = preferences.getNoteModel()
              )
            )
            preferences.setEpaperSimpleIssueTimestamp(it.issue.publishedDate)
          }
        }
        EpaperArchiveViewModel.Effect.RestoredTransactions -> {
          binding.epaper.iconDelete.show()
          binding.epaper.headerText.text = getString(R.string.epaper_archive)
          if (!binding.epaper.iconDelete.isVisible) {
            sharedViewModel.dispatch(EpaperViewModel.Action.OnSubscribed)
          }
          viewModel.restoredTransactions.clear()
        }
        is EpaperArchiveViewModel.Effect.Navigate -> {
          showSnackBarAfterPurchase(context)
          binding.epaper.iconDelete.show()
          binding.epaper.headerText.text = getString(R.string.epaper_archive)
          sharedViewModel.dispatch(EpaperViewModel.Action.OnSubscribed)
          // Navigation is deferred until the fragment is resumed.
          lifecycleScope.launchWhenResumed { navigate() }
        }
      }
    }
    .launchIn(scope)
}
