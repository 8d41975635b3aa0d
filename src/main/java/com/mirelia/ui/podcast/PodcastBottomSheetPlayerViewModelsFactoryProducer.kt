/*
 * Supplies the ViewModelProvider.Factory for the podcast player's view models from the lazily
 * resolved owner.
 */
package com.mirelia.ui.podcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class PodcastBottomSheetPlayerViewModelsFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Prefers the owner's default factory and falls back to the fragment's own when the owner
     * provides none.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val viewModelStoreOwner =
            ownerDelegate.value
        // Fragments and ComponentActivity implement HasDefaultViewModelProviderFactory, so for
        // them the owner's factory is used; the fragment's factory serves only other owners.
        return (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)
            ?.let { it.defaultViewModelProviderFactory } ?: fragment.defaultViewModelProviderFactory
    }
}
