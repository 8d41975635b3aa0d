/*
 * Picks the view model factory: the owner's default factory when the owner provides one, otherwise
 * the fragment's own default factory. Reading the lazy owner resolves it.
 */
package com.mirelia.epaper.archive

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelFactoryProducer(
  private val fragment: Fragment,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
  override fun invoke() = this.ownerDelegate.value.let {
    (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
  } ?: this.fragment.defaultViewModelProviderFactory
}
