/*
 * Turns an untyped producer into an owner producer by casting; a non-owner result throws
 * ClassCastException.
 */
package com.mirelia.epaper.archive

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
  private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
