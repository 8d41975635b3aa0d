/*
 * Builds the navigation request that leaves the overview screen: actionOverviewToPages wraps both
 * strings in a NavDirections whose actionId is R.id.action_overview_to_pages and whose arguments
 * use the "issueId" and "parentActivity" keys.
 */
package com.valtalia.enews.reader.issue_overview

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valtalia.lib.enews.R

/**
 * The private constructor leaves the companion factory as the only way to get directions.
 */
class IssueOverviewFragment_Directions private constructor() {
  companion object {
    fun actionOverviewToPages(issueId: String, parentActivity: String): NavDirections =
        ActionOverviewToPages(issueId, parentActivity)
  }

  private data class ActionOverviewToPages(
    val issueId: String,
    val parentActivity: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_overview_to_pages

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("issueId", this.issueId)
        result.putString("parentActivity", this.parentActivity)
        return result
      }
  }
}
