/*
 * Supplies the CreationExtras for a view model lookup. It uses the explicit producer if one is
 * given, otherwise the owner's default extras, and empty extras if the owner has no default
 * factory.
 */
package com.mirelia.epaper.archive

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CreationExtrasProducer(
  private val extrasProducer: (() -> CreationExtras)?,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
  override fun invoke() = this.extrasProducer?.invoke() ?: this.ownerDelegate.value.let {
    (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
