package com.mirelia.ui.article.fragment

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.mirelia.R
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.util.BaseUtils
import com.mirelia.views.FixedAspectRatioImageView
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ArticleFragment : Hilt_ArticleFragment() {

    private var title: TextView? = null

    private var container: ViewGroup? = null
    private var relationList: MutableList<Pair<View, String>> = mutableListOf<Pair<View, String>>()


    private fun addRelations(relations: Article.Content.Relations?, state: ArticleViewModel.State, container : ViewGroup?){
        // The lambda parameter shadows the relationList property, so the property is reached
        // through this.relationList inside this block.
        relations?.relations?.takeIf { it.isNotEmpty() }?.let { relationList ->
            if (relationList.size == 1 && relations.text != null) {
                val module =
                    activity?.layoutInflater?.inflate(R.layout.module_relation_single, container, false)
                val tvText = module?.findViewById<TextView>(R.id.text)
                val relationContainer =
                    module?.findViewById<LinearLayout>(R.id.relationContainer)
                addRelation(relationList.first(), relationContainer = relationContainer, true)
                addText(relations.text, state, container, tvText = tvText)
                // The module is recorded and attached only when its text view exists. Because that
                // view came from the module, module cannot be null here.
                tvText?.let {  view ->
                    this.relationList.add(Pair(module!!, view.text.toString()))
                    // The text position depends on measured sizes, so it is worked out by a layout
                    // listener rather than immediately.
                    calculateSingleRelationPosition(module, view.text.toString())
                    container?.addView(module)
                }
            } else {
                val module =
                    activity?.layoutInflater?.inflate(R.layout.module_relation_multi, container, false)
                val relationContainer =
                    module?.findViewById<LinearLayout>(R.id.llRelationContainer)
                relationList.forEach {relation ->
                    addRelation(relation, relationContainer = relationContainer, single =false)
                    // Separate the relations with a spacer, except after the last one
                    if(relation != relations.relations?.last()) {
                        relationContainer?.addView(activity?.layoutInflater?.inflate(R.layout.module_spacer, container, false))
                    }
                }

                // The multi module is attached before its text, so the text appears below the
                // relations.
                container?.addView(module)

                if(relations.text != null){
                    addText(relations.text,state,container)
                }

            }

        }


    }


    private fun calculateSingleRelationPosition(module: View, text: String) {
        val tvText = module.findViewById<TextView>(R.id.text)
        val relationContainer = module.findViewById<LinearLayout>(R.id.relationContainer)
        // The listener fires on every global layout pass of the module, not just the first one.
        module.viewTreeObserver.addOnGlobalLayoutListener(SingleRelationPositionListener(module = module, relationContainer = relationContainer, tvText = tvText, text, this))
    }

    private fun addRelation(
        relation: IContentItem,
        relationContainer: ViewGroup?,
        single: Boolean
    ) {

        // Inflating against container with attachToRoot false gives the item that parent's layout
        // params without attaching it. It is added to relationContainer later.
        val item = if(single) {
             activity?.layoutInflater?.inflate(
                R.layout.relation_item_single,
                container,
                false
            )
        }
        else{
             activity?.layoutInflater?.inflate(
                R.layout.relation_item_multi,
                container,
                false
            )
        }

        val ivImage = item?.findViewById<FixedAspectRatioImageView>(R.id.ivImage)
        val tvTitle = item?.findViewById<TextView>(R.id.tvTitle)

        // With no image URL, the image is hidden and the title's left padding is set to zero, so
        // the title starts at the edge.
        if(relation.image?.webUrl == null){
            ivImage?.visibility = View.GONE
            tvTitle?.setPadding(0, tvTitle.paddingTop, tvTitle.paddingRight, tvTitle.paddingBottom)
        }
        else {
            Picasso.get().load(relation.image?.webUrl)
                .placeholder(R.drawable.image_placeholder)
                .centerCrop()
                .fit()
                .into(ivImage)

        }
        // The premium icon is picked to match the night mode, with the white variant when night
        // mode is on.
        tvTitle?.text = BaseUtils.addPremiumIconToTitle(
            context = requireContext(),
            isLocked = relation.isLocked(),
            title = relation.title ?: "",
            iconRes = if (BaseUtils.isDarkmode(requireContext()) == Configuration.UI_MODE_NIGHT_YES) R.drawable.ic_premium_new_white else R.drawable.ic_premium_new_compact
        )

        item?.setOnClickListener {
            val articleIntent = Intent(activity, ArticleActivity::class.java)
            articleIntent.putExtra(
                "com.mirelia.articleId",
                relation.id
            )

            // The target activity gets a one-element array holding only this relation, built from
            // its id, type, title, kicker and image.
            val contentItemList = ArrayList<ContentItem>()
            contentItemList.add(
                ContentItem(
                    _id = relation.id,
                    _typeid = relation.typeId,
                    title = relation.title,
                    kicker = relation.kicker,
                    image = relation.image
                )
            )
            articleIntent.putExtra("com.mirelia.contentItems", contentItemList.toTypedArray())
            activity?.startActivity(articleIntent)
        }
        relationContainer?.addView(item)
    }


}
