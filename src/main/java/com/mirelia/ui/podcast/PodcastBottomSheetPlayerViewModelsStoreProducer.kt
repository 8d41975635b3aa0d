/*
 * Returns the ViewModelStore of the owner held in the Lazy; later calls reuse that owner, because
 * Lazy computes it only once.
 */
package com.mirelia.ui.podcast

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Reading the lazy value here resolves the owner only when the store is first needed.
 */
class PodcastBottomSheetPlayerViewModelsStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke() =
        ownerDelegate.value.viewModelStore
}
