/*
 * Holds the issueId and parentActivity strings given to the overview screen, with the same keys
 * and checks as the pages arguments. toBundle and toSavedStateHandle write both values under
 * "issueId" and "parentActivity". fromBundle and fromSavedStateHandle read them back and throw
 * IllegalArgumentException when a key is missing or its value is null.
 * IssueOverviewFragment_Directions writes the same two keys when it moves on by
 * action_overview_to_pages, so the overview can pass both values forward.
 */
package com.valtalia.enews.reader.issue_overview

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class IssueOverviewFragment_Args(
  val issueId: String,
  val parentActivity: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("issueId", this.issueId)
    result.putString("parentActivity", this.parentActivity)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("issueId", this.issueId)
    result.set("parentActivity", this.parentActivity)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): IssueOverviewFragment_Args {
      // Sets the loader before reading, so any value unparceled from this bundle resolves through
      // this class's loader.
      bundle.classLoader = IssueOverviewFragment_Args::class.java.classLoader
      val __issueId : String?
      if (bundle.containsKey("issueId")) {
        __issueId = bundle.getString("issueId")
        if (__issueId == null) {
          throw IllegalArgumentException("Argument \"issueId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"issueId\" is missing and does not have an android:defaultValue")
      }
      val __parentActivity : String?
      if (bundle.containsKey("parentActivity")) {
        __parentActivity = bundle.getString("parentActivity")
        if (__parentActivity == null) {
          throw IllegalArgumentException("Argument \"parentActivity\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"parentActivity\" is missing and does not have an android:defaultValue")
      }
      // Reached only when both values are non-null, so each local smart-casts to String.
      return IssueOverviewFragment_Args(__issueId, __parentActivity)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        IssueOverviewFragment_Args {
      // Reads straight from the handle with the same missing or null checks as fromBundle.
      val __issueId : String?
      if (savedStateHandle.contains("issueId")) {
        __issueId = savedStateHandle["issueId"]
        if (__issueId == null) {
          throw IllegalArgumentException("Argument \"issueId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"issueId\" is missing and does not have an android:defaultValue")
      }
      val __parentActivity : String?
      if (savedStateHandle.contains("parentActivity")) {
        __parentActivity = savedStateHandle["parentActivity"]
        if (__parentActivity == null) {
          throw IllegalArgumentException("Argument \"parentActivity\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"parentActivity\" is missing and does not have an android:defaultValue")
      }
      return IssueOverviewFragment_Args(__issueId, __parentActivity)
    }
  }
}
