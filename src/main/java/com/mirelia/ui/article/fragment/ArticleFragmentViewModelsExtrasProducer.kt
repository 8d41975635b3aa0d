/*
 * Supplies CreationExtras for a view-model lookup. An explicit producer wins when one is given.
 * Otherwise the owner's default extras are used, or empty extras when the owner offers none.
 */
package com.mirelia.ui.article.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

public class ArticleFragmentViewModelsExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    val extrasProducer: (() -> CreationExtras)? = extrasProducer
    return when {
      extrasProducer != null -> extrasProducer.invoke()
      else -> {
        // The owner is resolved lazily, so it is only touched when no explicit producer was
        // passed.
        val owner: ViewModelStoreOwner = ownerDelegate.value
        if(owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
      }
    }
  }
}
