/*
 * Tells DiffUtil how two lists of (MyArticleType, payload) pairs differ. Both checks compare whole
 * pairs with ==, so an entry whose payload changes counts as a removal plus an insertion, not an
 * in-place change.
 */
package com.mirelia.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Class that is used to compare lists with data
 */
internal class MyArticleDiffCallback(
    private val oldObjects: List<Pair<MyArticleAdapter.MyArticleType, Any?>>,
    private val newObjects: List<Pair<MyArticleAdapter.MyArticleType, Any?>>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldObjects.size
    }

    override fun getNewListSize(): Int {
        return newObjects.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldObjects[oldItemPosition] == newObjects[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldObjects[oldItemPosition] == newObjects[newItemPosition]
    }

}
