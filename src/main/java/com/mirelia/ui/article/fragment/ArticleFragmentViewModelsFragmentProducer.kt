/*
 * Function object that always returns the fragment it was constructed with.
 */
package com.mirelia.ui.article.fragment

import androidx.fragment.app.Fragment

public class ArticleFragmentViewModelsFragmentProducer(private val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment = fragment
}
