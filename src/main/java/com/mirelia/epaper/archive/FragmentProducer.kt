/*
 * Wraps a fragment as a function that always returns that instance.
 */
package com.mirelia.epaper.archive

import androidx.fragment.app.Fragment

class FragmentProducer(
  private val fragment: Fragment
) : () -> Fragment {
  override fun invoke(): Fragment = fragment
}
