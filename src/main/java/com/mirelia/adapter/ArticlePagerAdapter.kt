/*
 * Supplies a pager with one ArticleFragment per stored item, passing the item and the external
 * flag to each fragment through its arguments bundle. setItems replaces the list and the flag
 * together and then calls notifyDataSetChanged, so the page count and newly built fragments use
 * the new data. getContentItem lets callers read back the item behind a page.
 */
package com.mirelia.adapter

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.ui.article.fragment.ArticleFragment

/**
 * A [FragmentStatePagerAdapter] that returns a fragment corresponding to one of the
 * sections/tabs/pages.
 */
class ArticlePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private var isArticleExternal = false
    private var contentItems: List<Parcelable> = emptyList()

    override fun getItem(position: Int): Fragment {
        val fragment: ArticleFragment = ArticleFragment()

        val args = Bundle()

        // An out-of-range position or an item that is not an IContentItem stores null under this
        // key instead of failing.
        args.putParcelable("com.mirelia.contentItem", contentItems.getOrNull(position) as? IContentItem)
        args.putBoolean("com.mirelia.isexternal", isArticleExternal)

        fragment.arguments = args
        return fragment
    }

    override fun getCount(): Int {
        return contentItems.size
    }

    fun getContentItem(position: Int): IContentItem? {
        val item = contentItems.getOrNull(position) ?: return null
        // Parcelables that are not IContentItem give null, the same as a position outside the
        // list.
        return if (item is IContentItem) item else null
    }

    fun setItems(contentItems: List<Parcelable>, isArticleExternal: Boolean) {
        this.contentItems = contentItems
        this.isArticleExternal = isArticleExternal
        notifyDataSetChanged()
    }
}
