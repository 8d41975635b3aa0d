/*
 * Wraps an owner-producing lambda as a function object, calling it on every invoke.
 */
package com.mirelia.ui.article.fragment

import androidx.lifecycle.ViewModelStoreOwner

public class ArticleFragmentViewModelsOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
