/*
 * Returns the view model store of the owner held in the lazy delegate, resolving that owner when
 * it is first read.
 */
package com.mirelia.epaper.archive

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreProducer(
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
  override fun invoke() = this.ownerDelegate.value.viewModelStore
}
