/*
 * Chooses the ViewModelProvider.Factory for a view-model lookup. It uses the owner's default
 * factory when the owner offers one, and otherwise falls back to the fragment's own default
 * factory.
 */
package com.mirelia.ui.article.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

public class ArticleFragmentViewModelsFactoryProducer(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    val owner: ViewModelStoreOwner = ownerDelegate.value
    // The safe cast yields null for owners without a default factory, which sends the lookup to
    // the fragment fallback below.
    val defaultViewModelProviderFactory: ViewModelProvider.Factory? =
      (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
    return when {
      defaultViewModelProviderFactory != null -> {
        defaultViewModelProviderFactory
      }
      else -> {
        fragment.defaultViewModelProviderFactory
      }
    }
  }
}
