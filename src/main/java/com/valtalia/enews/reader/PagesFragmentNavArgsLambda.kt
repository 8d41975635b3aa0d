/*
 * Returns the fragment's arguments bundle on each call and throws IllegalStateException when it
 * has none.
 */
package com.valtalia.enews.reader

import android.os.Bundle
import androidx.fragment.app.Fragment

class PagesFragmentNavArgsLambda(private val fragment: Fragment) : Function0<Bundle> {
  override operator fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
