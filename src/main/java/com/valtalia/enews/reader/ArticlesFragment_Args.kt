/*
 * Holds the reader's two required string navigation arguments, issueId and parentActivity, and
 * converts them to and from a Bundle or a SavedStateHandle under the same keys. Both parsers
 * reject a missing key or a null value with IllegalArgumentException, so a built instance always
 * has both strings.
 */
package com.valtalia.enews.reader

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ArticlesFragment_Args(
  val issueId: String,
  val parentActivity: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Keys must match those read in fromBundle and fromSavedStateHandle.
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
    fun fromBundle(bundle: Bundle): ArticlesFragment_Args {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(ArticlesFragment_Args::class.java.getClassLoader())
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
      return ArticlesFragment_Args(__issueId, __parentActivity)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ArticlesFragment_Args {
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
      return ArticlesFragment_Args(__issueId, __parentActivity)
    }
  }
}
