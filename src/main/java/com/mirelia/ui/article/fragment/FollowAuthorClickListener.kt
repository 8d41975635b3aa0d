/*
 * Binds one follow-author item to the fragment's click handler, capturing its binding, channel,
 * positions and state when the listener is built.
 */
package com.mirelia.ui.article.fragment

import android.view.View
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.databinding.ModuleFollowAuthorItemBinding
import kotlin.jvm.internal.Ref

/**
 * Forwards clicks on a follow-author item to the fragment's click handling.
 */
class FollowAuthorClickListener(
    private val booleanRef: Ref.BooleanRef,
    private val fragment: ArticleFragment,
    private val channel: ContentItem.AuthorChannel,
    private val binding: ModuleFollowAuthorItemBinding,
    private val position: Int,
    private val state: ArticleViewModel.State,
    private val itemIndex: Int,
    private val itemCount: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The BooleanRef is a mutable box, so the fragment's changes to it are shared with whoever
        // created it. The clicked view is appended last.
        fragment.onFollowAuthorClick(
            booleanRef, channel, binding, position, state, itemIndex, itemCount, view
        )
    }
}
