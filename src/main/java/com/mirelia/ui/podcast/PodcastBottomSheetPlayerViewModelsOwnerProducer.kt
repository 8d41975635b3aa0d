/*
 * Gives the owner producer a named () -> ViewModelStoreOwner type and passes its result straight
 * through.
 */
package com.mirelia.ui.podcast

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Defers to the producer on each call rather than caching its result.
 */
class PodcastBottomSheetPlayerViewModelsOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
