/*
 * Shows a ranked list of articles under sticky section headers, driven by one list of triples
 * whose third element decides each row's kind. getItemViewType maps that element to a view type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills article rows and wires
 * their tap to tracking and ArticleActivity. The sticky header library groups rows by getHeaderId,
 * which is computed from the triple's second element. It draws each group title through
 * onCreateHeaderViewHolder and onBindHeaderViewHolder. The list is read by position on each call,
 * so changes to it must be reported to the RecyclerView.
 */
package com.mirelia.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.util.BaseUtils
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

/**
 * Each triple holds a display number, a section title and either an Article, a String or another
 * value. The second element is the header title for every row, so consecutive rows that share a
 * title fall under one header.
 */
class HotAdapter(val items: ArrayList<Triple<Int, String, Any>>, private val trackingManager: TrackingManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
	
	/**
	 * View type codes returned by getItemViewType and tested in onCreateViewHolder.
	 */
	val SECTION = 0
	val ARTICLE = 1
	val PREMIUM = 2
	val EMPTY = 3
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is HotHolder) {
			val context = holder.itemView?.context
			
			val triple = items.get(position)
			val number = triple.first
			val title = triple.second
			// The cast holds because HotHolder is only created for the ARTICLE type, which
			// getItemViewType returns only when the third element is an Article.
			val article = triple.third as Article
			
			holder.number.text = number.toString()
			
			holder.ivPremiumIcon.visibility = if (article.isLocked()) View.VISIBLE else View.GONE
			// Both dimensions are read through PresseApplication.resources, and the non-null
			// assertion throws if it is not set yet.
			holder.headline.text = BaseUtils.addSpanToTitle(article.isLocked(), PresseApplication.resources!!.getDimensionPixelSize(R.dimen.halfPadding), article.title ?: "", PresseApplication.resources!!.getDimensionPixelSize(R.dimen.threeEightPadding))
			
			holder.itemView.setOnClickListener {
				if (article.isLocked()) {
					// A locked article sends the paid-click event first; every tap then also sends
					// the recommender interaction event.
					trackingManager.trackFirebaseClickEvent(ClickEvent.PaidClicked(article.webUrl ?: "", article))
				}
				
				// Any title other than the most-read string is reported as mostCommented.
				trackingManager.trackFirebaseClickEvent(ClickEvent.InteractionRecommander("home", if (title == context?.getString(R.string.hot_most_read)) "mostRead" else "mostCommented"))
				
				val intent = Intent(context, ArticleActivity::class.java)
				intent.putExtra("com.mirelia.articleId", article.id)
				intent.putExtra("com.mirelia.ressortName", title)
				// The article screen receives a one-element array holding only this article.
				intent.putExtra("com.mirelia.contentItems", arrayOf(article))
				context?.startActivity(intent)
			}
		} else if (holder is HotSectionHolder) {
			val title = items.get(position).second
			holder.section.text = title
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// Section rows get a bare View with nothing bound to it; their title appears in the sticky
		// header instead.
		if (viewType == SECTION) {
			val view = View(parent.context)
			return EmptyHolder(view)
		} else if (viewType == ARTICLE) {
			val view = LayoutInflater.from(parent.context).inflate(R.layout.hot_list_item, parent, false)
			return HotHolder(view)
		} else {
			val view = LayoutInflater.from(parent.context).inflate(R.layout.hot_list_empty, parent, false)
			return EmptyHolder(view)
		}
	}
	
	override fun getItemViewType(position: Int): Int {
		// The Article check runs first; a String becomes a section, and anything else falls
		// through to the empty layout.
		return if (items.get(position).third is Article) {
			ARTICLE
		} else if (items.get(position).third is String) {
			SECTION
		} else EMPTY
	}
	
	override fun getItemCount(): Int {
		return items.size
	}
	
	override fun onCreateHeaderViewHolder(parent: ViewGroup?) : RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent?.context).inflate(R.layout.hot_list_section, parent, false)
		return HotSectionHolder(view)
	}
	
	override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
		if (holder is HotSectionHolder) {
			val title = items.get(position).second
			holder.section.text = title
			holder.icon.visibility = View.VISIBLE
			// The icon is made visible first, so a reused header does not stay hidden after an
			// unmatched title.
			when (title) {
				"Meistgelesen" -> holder.icon.setImageResource(R.drawable.ic_most_read)
				"Meistgekauft" -> holder.icon.setImageResource(R.drawable.ic_most_bought)
				"Meistkommentiert" -> holder.icon.setImageResource(R.drawable.ic_most_commented)
				else -> holder.icon.visibility = View.GONE
			}
		}
	}
	
	// Header id is derived from the code points of the section name
	override fun getHeaderId(position: Int): Long {
		val charSequence: CharSequence = items[position].second
		var id = 0
		for (i in charSequence.indices) {
			charSequence[i]
			// Index 0 adds nothing, so for "ab" the id is 0*97 + 1*98 = 98, and a one-character
			// title gives 0.
			id += i * Character.codePointAt(items[position].second, i)
		}
		return id.toLong()
	}
	
	class HotHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
		var number: TextView = itemView.findViewById(R.id.number)
		var headline: TextView = itemView.findViewById(R.id.headline)
		var ivPremiumIcon: ImageView = itemView.findViewById(R.id.ivPremiumIcon)
	}
	
	class HotSectionHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
		var section: TextView = itemView.findViewById(R.id.section)
		var icon: ImageView = itemView.findViewById(R.id.icon)
	}
	
	class EmptyHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
	
	}
}
