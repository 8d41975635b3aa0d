/*
 * Holds the two required strings, issueId and parentActivity, passed to the pages screen, and
 * converts them to and from a Bundle or a SavedStateHandle. Both directions use the same literal
 * keys, "issueId" and "parentActivity", so every writer and reader must spell them exactly alike.
 * The two readers reject a missing key or a null value with IllegalArgumentException, so any
 * instance built through them holds two non-null strings.
 */
package com.valtalia.enews.reader

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PagesFragment_Args(
  val issueId: String,
  val parentActivity: String
) : NavArgs {
  /**
   * Returns a new Bundle on each call, so changing the result leaves this instance untouched.
   */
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
    fun fromBundle(bundle: Bundle): PagesFragment_Args {
      // Points the bundle at this class's loader before any read, so values unparceled from it
      // resolve through the app's loader.
      bundle.classLoader = PagesFragment_Args::class.java.classLoader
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
      // Both checks have passed here, so the nullable locals smart-cast to String for the
      // constructor.
      return PagesFragment_Args(__issueId, __parentActivity)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PagesFragment_Args {
      // Applies the same two checks as fromBundle but reads from the handle, with no class loader
      // step.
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
      return PagesFragment_Args(__issueId, __parentActivity)
    }
  }
}
