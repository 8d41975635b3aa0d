/*
 * setupViews builds a flat row list, each group's name as a String followed by that group's
 * Article objects, and hands it to a RecyclerView adapter that picks the layout by row type.
 * select refreshes the rows so that the selection mark follows the issue's current article, and
 * scrolls to it. issueId and articleList must be set before setupViews; taps go to the host found
 * in onAttach.
 */
package com.valtalia.enews.activities.narticleview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtalia.enews.model.Article
import com.valtalia.enews.model.Issue
import com.valtalia.enews.protocol.internal.IssueManager
import com.valtalia.lib.enews.R

/**
 * The article list of the new article view: the issue's articles under their section headers. A
 * tap selects the article through the host's [NewArticleEvents]; the current article is marked.
 */
open class NewArticleListFragment : Fragment() {

    @JvmField
    var issueId: String? = null
    @JvmField
    var articleList: RecyclerView? = null

    private var events: NewArticleEvents? = null
    private var issue: Issue? = null
    /**
     * A mixed row list, with a String for each group header and an Article for each article; its
     * order gives the adapter's positions.
     */
    private val rows = ArrayList<Any>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the interface takes precedence over the activity; with
        // neither, taps do nothing.
        events = parentFragment as? NewArticleEvents ?: activity as? NewArticleEvents
    }

    fun setupViews() {
        issue = IssueManager.getInstance().get(issueId)
        rows.clear()
        issue?.articleGroups?.forEach { group ->
            rows.add(group.name ?: "")
            rows.addAll(group.articles)
        }
        articleList?.layoutManager = LinearLayoutManager(requireContext())
        articleList?.adapter = ArticleListAdapter()
        select(false)
    }

    /**
     * Marks the issue's current article and scrolls to it; with [forceUpdate] every row is
     * redrawn.
     */
    fun select(forceUpdate: Boolean) {
        val adapter = articleList?.adapter ?: return
        if (forceUpdate) {
            adapter.notifyDataSetChanged()
        } else {
            // Rebinding every row updates each row's selected state without rebuilding the views.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
        val current: Any = issue?.currentArticle ?: return
        // indexOf compares with equals; an article that is in no group leaves the scroll position
        // as it is.
        val position = rows.indexOf(current)
        if (position >= 0) {
            articleList?.scrollToPosition(position)
        }
    }

    private class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.article_list_item_title)
        /**
         * Nullable because findViewById gives null when the inflated layout has no view with this
         * id; header rows set only the title.
         */
        val teaser: TextView? = view.findViewById(R.id.article_list_item_teaser)
    }

    private inner class ArticleListAdapter : RecyclerView.Adapter<RowHolder>() {

        override fun getItemViewType(position: Int): Int = if (rows[position] is Article) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            val layout = if (viewType == 1) R.layout.new_article_list_item else R.layout.new_article_list_group_item
            return RowHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val row = rows[position]
            if (row is Article) {
                // An article without a header shows its teaser text as the title.
                holder.title.text = row.header ?: row.teaserText
                holder.teaser?.text = row.teaserText
                holder.itemView.isSelected = row == issue?.currentArticle
                holder.itemView.setOnClickListener { events?.onArticleSelected(row, false) }
            } else {
                holder.title.text = row as String
            }
        }

        override fun getItemCount(): Int = rows.size
    }
}
