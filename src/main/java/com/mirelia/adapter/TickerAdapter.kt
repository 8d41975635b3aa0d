/*
 * Shows a news ticker list of articles and grows it at the top as newer articles arrive.
 * addDataFirstTime installs the first list, and later calls to updateTickerItems prepend only the
 * articles that come before the currently newest one. Binding shows a premium icon for locked
 * articles and adds room for it to the title. A tap sends tracking events and then opens the
 * article screen.
 */
package com.mirelia.adapter

import android.content.Intent
import android.content.res.Configuration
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
import com.mirelia.util.TextHelpers
import com.mirelia.util.setKickerTextAndColors

class TickerAdapter(private val trackingManager : TrackingManager) : RecyclerView.Adapter<TickerAdapter.TickerHolder>(){

    /**
     * Ordered newest first; updateTickerItems relies on index 0 being the newest known article.
     */
    var mItems: MutableList<Article> = mutableListOf()
    /**
     * Holds the number of items added by the last update, which getUpdateItemCount reads back
     * afterwards.
     */
    var updateCount = 0

    fun updateTickerItems(news : List<Article>?): Int{
        updateCount = 0

        // Count the new items until the currently first known item is reached
        if (news != null) {
            // mItems must already hold at least one article, because first() throws on an empty
            // list; that is why addDataFirstTime has to run first.
            for (article in news) {
                val id = article.id
                val lastItem = mItems.first().id
                if(id == lastItem) {
                    break
                } else {
                    // Counts articles until the current newest id is reached. For example, with
                    // mItems [C, D] and news [A, B, C, D], the count is 2; if that id never
                    // appears, every article in news is counted.
                    updateCount++
                }
            }
        }

        // The range is empty when the count is 0. Inserting at rising indexes keeps the order of
        // news, so [A, B] goes in front and the list becomes [A, B, C, D].
        for (index in 0..(updateCount-1)) {
            val item = news?.get(index)
            if(item != null) {
                mItems.add(index, item)
            }
        }
        notifyItemRangeInserted(0,updateCount)
        return updateCount
    }

    fun addDataFirstTime(items : List<Article>){
        // Replaces the list and redraws everything, rather than diffing.
        mItems = items.toMutableList()
        notifyDataSetChanged()
    }

    fun getUpdateItemCount(): Int{
        return updateCount
    }

    override fun getItemCount() =  mItems.size

    override fun onBindViewHolder(holder: TickerHolder, position: Int) {
        val item = mItems[position]
        val context = holder.itemView.context

        // The icon is set on every bind because holders are recycled, so an unlocked article must
        // hide an icon left over from an earlier one.
        if (item.isLocked()) {
            val premiumIcon = holder.premiumIcon
            premiumIcon.visibility = View.VISIBLE
            if (BaseUtils.isDarkmode(premiumIcon.context) == Configuration.UI_MODE_NIGHT_YES){
                premiumIcon.setImageResource(R.drawable.ic_premium_new_white)
            } else {
                premiumIcon.setImageResource(R.drawable.ic_premium_new)
            }

        } else {
            holder.premiumIcon.visibility = View.GONE
        }

        holder.kicker.setKickerTextAndColors(item)

        holder.time.text = TextHelpers.getRelativeTime(item.date)
        // The icon's intrinsic width, or 0 when it has no drawable, is passed with the locked flag
        // so addSpanToTitle can leave room for the premium icon.
        TextHelpers.setTextOrGone(holder.title, BaseUtils.addSpanToTitle(item.isLocked(),
                                                holder.premiumIcon.drawable?.intrinsicWidth ?: 0,
                                                item.title ?: "",
                                                PresseApplication.resources!!.getDimensionPixelSize(R.dimen.tablePadding)))

        holder.itemView.setOnClickListener {
            // A locked article sends a paid click event before the ticker interaction event.
            if (item.isLocked()) trackingManager.trackFirebaseClickEvent(ClickEvent.PaidClicked(item.webUrl ?: "", item))
            trackingManager.trackFirebaseClickEvent(ClickEvent.InteractionNewsticker(item.title ?: "no title found"))
            val articleID = item.id
            val intent = Intent(context , ArticleActivity::class.java)
            intent.putExtra("com.mirelia.articleId",articleID)
            intent.putExtra("com.mirelia.ressortName",context?.getString(R.string.news_ticker))
            // Only the tapped article is passed as content, alongside its id and the ticker's
            // string as ressort name.
            intent.putExtra("com.mirelia.contentItems", arrayOf( item))
            context?.startActivity(intent)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TickerHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_ticker,parent,false)
        return TickerHolder(itemView)
    }

    /**
     * Each view is looked up once per holder and reused on every bind.
     */
    class TickerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var kicker: TextView = itemView.findViewById(R.id.tvKicker)
        var time: TextView = itemView.findViewById(R.id.tvTime)
        var title: TextView = itemView.findViewById(R.id.tvTitle)
        var premiumIcon: ImageView = itemView.findViewById(R.id.ivPremiumIcon)
    }
}
