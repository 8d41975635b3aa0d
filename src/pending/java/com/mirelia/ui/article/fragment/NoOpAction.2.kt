package com.mirelia.ui.article.fragment

/**
 * Does nothing; fills a place where a no-argument callback is required.
 */
private object NoOpAction : () -> Unit {
  override fun invoke() = Unit
}
