/*
 * Fits where a () -> Fragment is expected, and each call returns the same instance.
 */
package com.mirelia.ui.podcast

import androidx.fragment.app.Fragment

/**
 * Returns the captured fragment itself as the view model owner.
 */
class PodcastBottomSheetPlayerViewModelsFragmentProducer(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke() = fragment
}
