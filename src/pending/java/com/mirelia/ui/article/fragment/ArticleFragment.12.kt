package com.mirelia.ui.article.fragment

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.mirelia.R
import com.mirelia.activities.GalleryActivity
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isSponsored
import com.mirelia.core.util.CoreBaseUtils
import com.mirelia.cxense.RecommendationContent
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.util.BaseUtils
import com.mirelia.util.FontUtil
import com.mirelia.util.TextHelpers
import com.mirelia.util.WebViewConsentUtil
import com.mirelia.util.setKickerTextAndColors
import com.mirelia.views.FixedAspectRatioImageView
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint

// Fragment showing an article. Among others it adds the HTML, quote, inline video,
// gallery and "more"/recommendation modules to the article view.
@AndroidEntryPoint
class ArticleFragment : Hilt_ArticleFragment() {

    /**
     * These are lazy because resources are only available once the fragment is attached.
     */
    private val textPadding by lazy {
        resources.getDimensionPixelSize(R.dimen.zeroPadding)
    }

    private val boxPadding by lazy {
        resources.getDimensionPixelSize(R.dimen.halfPadding)
    }

    private var container: ViewGroup? = null
    private var containerModule: View? = null
    private var image: FixedAspectRatioImageView? = null

    private var recommendationContainerList = mutableListOf<Pair<Int, View?>>()

    private var viewToTrackFirstRecommendedArticle: View? = null

    private lateinit var webViewConsentUtil: WebViewConsentUtil


    private fun addHtml(
        freeHtmlAttributes: Article.Content.FreeHtmlAttributes?,
        mayReadArticle: Boolean,
        container: ViewGroup?,
        isFactbox: Boolean
    ) {

        // The WebView starts GONE and is shown only after consent is granted and the reader may
        // read the article. Until then the removeView placeholder sits below it in the container.
        val webView = WebView(requireContext())
        webView.visibility = View.GONE
        val removeView = LinearLayout(requireContext())
        val llp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        removeView.layoutParams = llp
        if (isFactbox) {
            // Factboxes get a transparent WebView background, so the box background behind it
            // shows through.
            webView.setBackgroundColor(Color.TRANSPARENT)
        }

        // Force dark follows the app's dark-mode setting only when the WebView supports the
        // feature. Otherwise the page keeps its own colors.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            val nightModeFlags = BaseUtils.isDarkmode(requireContext())
            when (nightModeFlags) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
                }
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_OFF)
                }
            }
        }

        container?.addView(webView)
        container?.addView(removeView)

        webViewConsentUtil.checkConsent(freeHtmlAttributes?.consentDetails,
            removeView,
            {
                if (mayReadArticle) {
                    // Null attributes or html load an empty page rather than skipping the load.
                    webView.loadDataWithBaseURL(null, freeHtmlAttributes?.html ?: "", "text/html", "UTF-8", null)
                    webView.visibility = View.VISIBLE
                }
            },
            { container?.removeView(removeView) }
        )
    }



    private fun addQuote(quote: Article.Content.QuotesAttributes?, container: ViewGroup?) {
        val view = activity?.layoutInflater?.inflate(R.layout.module_quote, container, false)

        val text = view?.findViewById<TextView>(R.id.quote_content) as TextView
        // The quote is left as it is only when it both starts with » and ends with «. Otherwise
        // both marks are added, so "»abc" becomes "»»abc«".
        val startsWithLowerQuote = quote?.content?.startsWith("»") == true
        val hasClosingUpperQuote = quote?.content?.endsWith("«") == true
        if (startsWithLowerQuote && hasClosingUpperQuote) {
            text.text = quote?.content
        } else {
            text.text = "»${quote?.content}«"
        }


        val title = view.findViewById<View>(R.id.quote_title) as TextView
        // The title and attribution keep their layout text when the quote has no value for them.
        quote?.title?.let {
            title.text = it
        }
        val quoteAttribution = view.findViewById<View>(R.id.quote_attrib) as TextView
        quote?.attribs?.let {
            quoteAttribution.text = it
        }
        container?.addView(view)
    }

    private fun addInlineVideo(
        inlineVideoAttributes: Article.Content.InlineVideoAttributes?,
        contentItem: IContentItem?,
        container: ViewGroup?
    ) {
        // The inline video view is added hidden and made visible only by the consent callback. The
        // whole container is passed as the view the consent check works on.
        val inlineVideoView = activity?.layoutInflater
            ?.inflate(R.layout.module_inline_video, container, false)
            ?.also { it.visibility = View.GONE }

        container?.addView(inlineVideoView)

        webViewConsentUtil.checkConsent(
            inlineVideoAttributes?.consentDetails,
            container,
            { inlineVideoView?.visibility = View.VISIBLE },
            {}
        )
    }

    private fun addMultipleRecommendations(
        recommendationContentList: List<RecommendationContent>,
        article: Article
    ) {
        recommendationContentList.forEach() {

            val recommendationContainer: View? =
                activity?.layoutInflater?.inflate(R.layout.module_more, container, false)

            // Each recommendation block is kept with its title resource id, next to the view that
            // addMore fills.
            recommendationContainerList.add(Pair(it.title, recommendationContainer))

            addMore(
                it.contentItems, MoreType.Recommended,
                article, recommendationContainer,
                it.title
            )

        }
    }

    private fun addMore(
        items: List<ContentItem>?,
        moreType: MoreType,
        article: Article,
        container: View? = null,
        titleResId: Int = 0
    ) {
        if (items.isNullOrEmpty()) return

        // The "More" path passes no container. It inflates module_more once, attached to
        // this.container, and reuses it on later calls. A passed container is used as it is.
        if (container == null) {
            if (containerModule == null)
                containerModule = activity?.layoutInflater?.inflate(R.layout.module_more, this.container, true)
        }

        val finalContainer = container ?: containerModule

        val linearLayout = when (moreType) {
            MoreType.More -> finalContainer?.findViewById<LinearLayout>(R.id.more_container)
            MoreType.Recommended -> finalContainer?.findViewById<LinearLayout>(R.id.recommended_container)
        } ?: return

        val maxShowCount = when (moreType) {
            MoreType.More -> 5
            MoreType.Recommended -> 6
        }


        linearLayout.visibility = View.VISIBLE

        items.forEachIndexed { index, item ->
            val moreItemView = activity?.layoutInflater?.inflate(
                R.layout.module_more_item,
                linearLayout, false
            )

            val ivPremiumIcon = moreItemView?.findViewById<ImageView>(R.id.ivPremiumIcon) as ImageView

            // The premium icon and the title span both use the same lock check, so the icon and
            // the text offset stay in step.
            if (CoreBaseUtils.isLocked(item.mpliLockruleOverruled, item.mpliLockruleList)) {
                ivPremiumIcon.visibility = View.VISIBLE
            } else {
                ivPremiumIcon.visibility = View.GONE
            }

            val tvKicker = moreItemView.findViewById<TextView>(R.id.tvKicker)

            if (item.isSponsored()) {
                tvKicker.text = requireContext().getString(R.string.tvSponsored_sponsored)
                tvKicker.setBackgroundResource(R.color.kicker_sponsored_bg)
                tvKicker.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }else if (item.isCooperation()) {
                TextHelpers.setTextOrGone(tvKicker, item.kicker)
                tvKicker.setBackgroundResource(R.color.cooperation)
                tvKicker.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            } else {
                tvKicker.setKickerTextAndColors(item)
            }

            val imageView = moreItemView.findViewById<FixedAspectRatioImageView>(R.id.more_image)

            val imageUrl = item.image?.webUrl

            // Items without an image URL hide the image view. Picasso is used only when a URL is
            // present.
            if (TextUtils.isEmpty(imageUrl)) {
                imageView.visibility = View.GONE
            } else {
                Picasso.get()
                    .load(imageUrl)
                    .fit()
                    .centerCrop()
                    .into(imageView)
            }

            val tvTitle = moreItemView.findViewById<TextView>(R.id.tvTitle)

            //save view for tracking
            if (moreType == MoreType.Recommended  && index == 0) {
                // Only the first recommended item's title view is kept. With several
                // recommendation blocks, the last block's first item overwrites earlier ones.
                viewToTrackFirstRecommendedArticle = tvTitle
            }

            // The title span is shifted by the premium icon's intrinsic width, so the text leaves
            // room for the icon. It is 0 when the icon has no drawable.
            var offset = ivPremiumIcon.drawable?.intrinsicWidth ?: 0
            TextHelpers.setTextOrGone(
                tvTitle,
                BaseUtils.addSpanToTitle(
                    CoreBaseUtils.isLocked(item.mpliLockruleOverruled, item.mpliLockruleList),
                    offset,
                    item.title ?: "",
                    0
                )
            )

            val author = moreItemView.findViewById<TextView>(R.id.tvAuthor)
            // The author HTML is converted twice, once for the empty check and once for display.
            // The name takes the channel color of the item.
            if (TextHelpers.fromHtml(item.author).isEmpty()) {
                author.visibility = View.GONE
            } else {
                author.text = TextHelpers.fromHtml(item.author)
                val c = requireContext()
                val color = BaseUtils.getItemColor(c, item.channels)
                author.setTextColor(color)
            }

            // 4196: gallery
            if (item.typeId == 4196) {
                moreItemView.findViewById<View>(R.id.more_gallery_icon).visibility = View.VISIBLE
            } else {
                moreItemView.findViewById<View>(R.id.more_gallery_icon).visibility = View.GONE
            }

            moreItemView.setOnClickListener {
                trackingManager.trackFirebaseClickEvent(
                    ClickEvent.InteractionRecommander(
                        "article", "moreTopic"
                    )
                )

                trackingManager.trackFirebaseClickEvent(
                    ClickEvent.RecommenderClick(
                        article
                    )
                )

                // Only type 4193 (article) and 4196 (gallery) build an intent. Other types give
                // null, and tapping them only sends the two tracking events.
                val intent = when (item.typeId) {
                    // article
                    4193 -> {
                        val articleIntent = Intent(activity, ArticleActivity::class.java)

                        articleIntent.putExtra(
                            "com.mirelia.articleId",
                            item.id
                        )


                        val contentItem = ContentItem(
                            item.id,
                            item.typeId,
                            title = item.title,
                            kicker = item.kicker,
                            image = item.image
                        )

                        val items = arrayOf(
                            contentItem
                        )

                        articleIntent.putExtra(
                            "com.mirelia.contentItems",
                            items
                        )


                        // The opened article gets a single-item content list and is flagged as
                        // coming from "more". The recommended flag is added only for
                        // recommendation lists.
                        articleIntent.putExtra("com.mirelia.isMoreActivity", true)
                        if (moreType == MoreType.Recommended) {
                            articleIntent.putExtra("com.mirelia.isRecommended", true)
                        }
                        articleIntent
                    }

                    // gallery
                    4196 -> {
                        GalleryActivity.createWithId(requireContext(), item.id)
                    }
                    else -> null
                }

                if (intent != null) {
                    activity?.startActivity(intent)
                    (activity as? ArticleActivity)?.openMoreActivityCheckCloseCurrent()
                }
            }

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )


            activity?.resources?.let {
                val marginSize = it.getDimensionPixelSize(R.dimen.halfPadding)
                layoutParams.setMargins(marginSize, marginSize, marginSize, marginSize)
            }

            // Every item is inflated and added, but those at index maxShowCount or later start as
            // GONE. With 12 "More" items, indexes 0–4 are shown and 5–11 stay hidden until "Mehr
            // anzeigen" is tapped.
            if (index >= maxShowCount) {
                moreItemView.visibility = View.GONE
            }

            linearLayout.addView(
                moreItemView,
                layoutParams
            )
        }


        if (items.size > maxShowCount) {
            // This counts children rather than items. Each tap adds maxShowCount and shows every
            // child below the new count. With 12 "More" items the first tap gives 11 (children
            // 0–10 shown) and the second gives 16, which shows the rest.
            var numberOfVisibleItems = maxShowCount + 1
            val textView = TextView(context)
            textView.text = "Mehr anzeigen"
            textView.gravity = Gravity.CENTER


            val condition = BaseUtils.isDarkmode(requireContext())
            // Only the YES and NO results set a color. Any other value leaves the TextView's
            // default text color.
            when (condition) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    textView.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                }

                Configuration.UI_MODE_NIGHT_NO -> {
                    textView.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.brand_1000
                        )
                    )
                }
            }

            val typeFaceMabryRegular =
                ResourcesCompat.getFont(requireContext(), R.font.mabry_regular_pro)
            textView.typeface =
                typeFaceMabryRegular
            textView.setPadding(textPadding, boxPadding, textPadding, boxPadding)

            val articleTextSize = resources.getDimension(R.dimen.articleTextSize)

            // The size is the base article size plus the user's font-size offset, both in pixels,
            // so it follows the reader's chosen text size.
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                articleTextSize + FontUtil.convertFontSize(requireContext(), fontSizeBase)
            )

            textView.setOnClickListener {
                numberOfVisibleItems += maxShowCount
                var childI = 0
                while (childI < linearLayout.childCount) {
                    if (childI < numberOfVisibleItems) {
                        linearLayout.getChildAt(childI).visibility = View.VISIBLE
                    }
                    childI++
                }

                //hide moreTextView when last element is visible
                if (numberOfVisibleItems >= linearLayout.childCount - 1) {
                    textView.visibility = View.GONE
                }
            }

            val llp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            linearLayout.addView(textView, llp)
        }

        // Recommended containers are inflated detached, so they are only added to the page here,
        // after the title is set. getString(titleResId) needs a valid string resource, and the
        // default 0 would throw Resources.NotFoundException.
        if (moreType == MoreType.Recommended) {
            val textView = finalContainer?.findViewById<TextView>(R.id.textviewRecommendedTitle)
            textView?.text = getString(titleResId)
            this.container?.addView(finalContainer)
        }
    }

    private fun addGallery(contentItem: IContentItem?) {
        // The gallery module is attached straight to the container. Tapping it does nothing when
        // contentItem is null.
        val galleryView = activity?.layoutInflater?.inflate(R.layout.module_to, container, true)
        (galleryView?.findViewById<TextView>(R.id.to_button) as TextView).setOnClickListener {
            contentItem?.let {
                startActivity(
                    GalleryActivity.createWithId(
                        requireContext(),
                        it.id
                    )
                )
            }
        }
    }

}
