/*
 * Supplies CreationExtras for the podcast player's view models, holding the optional caller
 * producer and the lazy owner.
 */
package com.mirelia.ui.podcast

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class PodcastBottomSheetPlayerViewModelsExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * Caller-supplied extras win. Otherwise the owner's default extras are used, or Empty when the
     * owner has no default factory.
     */
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.let { it() }
        // A producer that returns null falls through to the owner, same as no producer.
        if (extras != null) return extras
        // Read only when the producer gave nothing, and Lazy computes the owner on the first read.
        // A Fragment owner implements HasDefaultViewModelProviderFactory, so it yields its default
        // extras.
        val viewModelStoreOwner =
            ownerDelegate.value
        return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
