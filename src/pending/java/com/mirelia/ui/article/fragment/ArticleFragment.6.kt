package com.mirelia.ui.article.fragment

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.mirelia.R
import com.mirelia.activities.ProcessedRessortActivity
import com.mirelia.base.ui.smartad.SmartAd
import com.mirelia.core.local.content.AuthorStorage
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.core.model.deepsea.isSponsored
import com.mirelia.databinding.ItemSpacerBinding
import com.mirelia.databinding.ModuleFollowAuthorItemBinding
import com.mirelia.util.BaseUtils
import com.mirelia.util.TextHelpers
import com.mirelia.util.setKickerTextAndColors
import com.mirelia.views.FixedAspectRatioImageView
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.collections.first

@AndroidEntryPoint
class ArticleFragment : BaseArticle() {
    @Inject
    lateinit var authorStorage: AuthorStorage

    private var clCooperation: ConstraintLayout? = null
    private var container: ViewGroup? = null
    private var cooperationLeftText: TextView? = null
    private var firstAdAdded = false
    private var followAuthor: LinearLayout? = null
    private var image: FixedAspectRatioImageView? = null
    private var kicker: TextView? = null
    private var kickerSection: LinearLayout? = null
    private var lead: TextView? = null
    private var listener: ArticleCallbackListener? = null
    private var liveBar: View? = null
    private var liveIcon: ImageView? = null
    private var premiumBadgeImage: ImageView? = null
    private var progress: ProgressBar? = null
    private var textCounterAd = 0
    private var time: TextView? = null
    private var title: TextView? = null
    private var tvInEigenerSache: TextView? = null
    private var tvSponsored: TextView? = null
    private var viewThatNeedsToBeVisibleToTrackPaywallVisibility: View? = null
    private var relationList: MutableList<Pair<View, String>> = mutableListOf()

    interface ArticleCallbackListener {
        fun disableMenuActions()

        fun enableMenuActions()

        fun getBottomPadding(): Int

        fun getCurrentRessort(): String?

        fun getRessortParent(): String?

        fun getTicker(): FrameLayout?

        fun onPaywallReached(articleId: Int)

        fun onScrollingDown(articleId: Int)

        fun onShowBars()

        fun onUp()

        fun updateCommentBadge(commentInfo: ContentItem.CommentInfo?, mayReadComments: Boolean?)

        fun updateGiftBadge(contentItemIsLocked: Boolean?, articleIsLocked: Boolean?)
    }

    /**
     * Fills the header views from the content item. Each flag shows or hides its own badge, so one
     * state fully decides the header.
     */
    private fun updateHeader(state: ArticleViewModel.State) {
        val contentItem: IContentItem? = state.contentItem

        updateImage(state)

        if (contentItem?.kicker != null) {
            kickerSection?.visibility = View.VISIBLE
            TextHelpers.setTextOrGone(kicker, contentItem.kicker)
        } else {
            kickerSection?.visibility = View.GONE
        }
        kicker?.setKickerTextAndColors(contentItem, true)

        // kicker sponsored
        if (contentItem?.isSponsored() == true) {
            tvSponsored?.visibility = View.VISIBLE
        } else {
            tvSponsored?.visibility = View.GONE
        }

        if (contentItem?.isCooperation == true) {
            clCooperation?.visibility = View.VISIBLE
            // In the podcast layout the cooperation block is shown without its left text.
            if (viewmodel.currentState.layout != R.layout.fragment_article_podcast) {
                cooperationLeftText?.visibility = View.VISIBLE
            } else {
                cooperationLeftText?.visibility = View.GONE
            }
        } else {
            clCooperation?.visibility = View.GONE
        }

        // in eigener Sache
        if (contentItem?.layoutTemplate == "12") {
            tvInEigenerSache?.visibility = View.VISIBLE
        } else {
            tvInEigenerSache?.visibility = View.GONE
        }

        time?.text = TextHelpers.getDateTime(contentItem?.date)
        lead?.text = contentItem?.lead

        if (contentItem?.isLocked() == true) {
            premiumBadgeImage?.visibility = View.VISIBLE
        } else {
            premiumBadgeImage?.visibility = View.GONE
        }

        // The title prefers the content item and falls back to the article. The lead set above is
        // overwritten here with the same fallback, so an item without a lead still shows the
        // article lead.
        TextHelpers.setTextOrGone(title, contentItem?.title ?: state.article?.title ?: "")
        TextHelpers.setTextOrGone(lead, contentItem?.lead ?: state.article?.lead)
    }

    /**
     * Rebuilds the whole article body from the given state. If the state has no content item it
     * returns at once and leaves whatever is already shown untouched.
     */
    private fun updateUI(state: ArticleViewModel.State, addConnectionErrorFlexModule: Boolean = false) {
        val contentItem: IContentItem = state.contentItem ?: return

        // An article counts as live when either the article template is "4" or the content item
        // template is "10".
        val isLive = state.article?.layoutTemplate == "4" || contentItem.layoutTemplate == "10"
        if (isLive) {
            liveBar?.visibility = View.VISIBLE
            // The animated drawable is created fresh and started on every live render. It may be
            // null, in which case the icon stays empty.
            val icon = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.ic_live)
            liveIcon?.setImageDrawable(icon)
            icon?.start()
        } else {
            liveBar?.visibility = View.GONE
        }

        // Badge and ticker updates reach the host only while this page is resumed and visible.
        // Pages rendered off screen in a pager must not overwrite the badge of the page in front.
        if (isResumed && userVisibleHint) {
            listener?.updateCommentBadge(state.article?.commentInfo, state.mayReadArticle)
            updateLiveTicker(article = state.article)
        }

        /* *************** *
     *  HEADER INFO  *
     * ************** */
        progress?.visibility = View.GONE

        updateHeader(state)

        // Cleared before the header and modules run again, so entries from an earlier render do
        // not build up.
        relationList.clear()

        /* ***************** *
     *  CONTENT MODULES  *
     * **************** */
        container?.removeAllViews()
        // The ad placement counters are reset together with removeAllViews. Without this, a second
        // render would carry the previous count forward and place text ads differently or skip the
        // first ad.
        firstAdAdded = false
        textCounterAd = 0

        // Inflated against the container only for layout params (attachToRoot is false). It is
        // shown only when the reader may not read the article.
        val purchaseDialog = requireActivity().layoutInflater.inflate(R.layout.module_purchase_dialog, container, false)
        state.article?.content?.let { content ->
            for (module in content) {
                // Modules are rendered in order, and the loop stops at the first module for which
                // loadFlexmodule returns false. Later modules, including any after a cut-off
                // point, are then not added.
                val abort = loadFlexmodule(module, container, state)
                if (!abort) {
                    break
                }
            }
            addPushTopics(contentItem.pushTopics, container)
            // The third ad slot is added only for readers who may read the full article. Locked
            // articles end with the purchase dialog instead.
            if (state.mayReadArticle) {
                addAD(SmartAd.SmartAdPosition.THIRD, state.article)
            }
        }
        if (addConnectionErrorFlexModule) {
            addConnectionError(container)
        }

        // Cleared before the purchase dialog or trailing modules are added, so a view from an
        // earlier render is never used for paywall visibility tracking.
        viewThatNeedsToBeVisibleToTrackPaywallVisibility = null

        if (!state.mayReadArticle) {
            addPurchaseDialog(purchaseDialog, state)
        } else {
            addAgency(state)
            addMore(state.article?.packages, MoreType.More, state.article)
        }

        if (state.recommendationContents.isNotEmpty()) {
            addMultipleRecommendations(state.recommendationContents, state.article)
        }

        updateLiveTicker(article = state.article)

        // Bottom padding comes from the host so the last module is not hidden behind its bars.
        // Without a listener, the padding is 0.
        container?.setPadding(0, 0, 0, listener?.getBottomPadding() ?: 0)
        container?.visibility = View.VISIBLE

        setAuthor(state)

        // gallery
        when (contentItem.typeId) {
            4196 -> {
                progress?.visibility = View.GONE
                addGallery(contentItem)
                container?.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Adds one entry per article author to followAuthor. Existing children are not removed, so
     * duplicates are avoided only through the tag check below.
     */
    private fun setAuthor(state: ArticleViewModel.State) {
        if (state.article != null && state.article.allAuthors != null && state.article.allAuthors.isNotEmpty()) {
            followAuthor?.visibility = View.VISIBLE
            val inflater =
                activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            state.article.allAuthors.forEach { author ->
                val authorName = author.name
                if (followAuthor != null && authorName != null) {
                    var contains = false
                    // An author is skipped when a child already carries their name as its tag.
                    // Repeated renders therefore do not add the same author twice. The spacer
                    // views carry no tag and never match.
                    for (i in 0 until followAuthor!!.childCount) {
                        if (!contains) {
                            if (followAuthor!!.getChildAt(i).tag == authorName) {
                                contains = true
                            }
                        }
                    }

                    if (!contains) {
                        val itemBinding = ModuleFollowAuthorItemBinding.inflate(inflater, null, false)
                        val url = author.image
                        itemBinding.tvAuthor.text = BaseUtils.getAuthorColored(
                            requireContext(),
                            authorName,
                            state.article.channels,
                            author == state.article.allAuthors.first(),
                            when {
                                state.contentItem?.layoutTemplate == "12" -> ContextCompat.getColor(
                                    requireContext(),
                                    R.color.in_eigener_sache
                                )

                                state.contentItem?.isSponsored() == true -> ContextCompat.getColor(
                                    requireContext(),
                                    R.color.kicker_sponsored_bg
                                )

                                state.contentItem?.isCooperation == true -> ContextCompat.getColor(
                                    requireContext(),
                                    R.color.cooperation
                                )

                                else -> state.podcastColor
                            }
                        )
                        itemBinding.tvAuthor.setOnClickListener {
                            val intent = Intent(it.context, ProcessedRessortActivity::class.java)
                            intent.putExtra("com.mirelia.processedressort.id", author.name)
                            intent.putExtra(
                                "com.mirelia.processedressort.name",
                                it.context.resources.getString(R.string.processed_ressort_title)
                            )
                            intent.putExtra("com.mirelia.processedressort.isauthorpage", true)
                            startActivity(intent)
                        }

                        if (url != null && url.isNotEmpty()) {
                            itemBinding.ivAuthorImage.visibility = View.VISIBLE
                            // Both branches load the same way with the same placeholder,
                            // regardless of the device check.
                            if (BaseUtils.isFastDevice(requireContext())) {
                                Picasso.get().load(url)
                                    .placeholder(R.drawable.image_placeholder)
                                    .into(itemBinding.ivAuthorImage)
                            } else {
                                Picasso.get().load(url).placeholder(R.drawable.image_placeholder)
                                    .into(itemBinding.ivAuthorImage)
                            }
                        } else {
                            itemBinding.ivAuthorImage.visibility = View.GONE
                        }

                        val color = when {
                            state.contentItem?.layoutTemplate == "12" -> ContextCompat.getColor(
                                requireContext(),
                                R.color.in_eigener_sache
                            )

                            state.contentItem?.isSponsored() == true -> ContextCompat.getColor(
                                requireContext(),
                                R.color.kicker_sponsored_bg
                            )

                            state.contentItem?.isCooperation == true -> ContextCompat.getColor(
                                requireContext(),
                                R.color.cooperation
                            )

                            else -> state.podcastColor ?: BaseUtils.getItemColor(
                                requireContext(),
                                state.contentItem?.channels
                            )
                        }
                        if (author.canBeFollowed && author.id != null) {
                            itemBinding.followSwitch.root.visibility = View.VISIBLE
                            itemBinding.followSwitch.clFollowButton.background.setTint(color)
                            // The starting state is read once from storage. After that, the local
                            // flag is toggled on each click and drives the visuals.
                            var followed = authorStorage.isSubscribedToAuthor(author.id as String)
                            if (followed) {
                                // 255 is fully opaque for a followed author. 180 is about 71 %
                                // (180/255) for one not yet followed.
                                itemBinding.followSwitch.clFollowButton.background.alpha = 255
                                itemBinding.followSwitch.ivGefolgt.setColorFilter(color)
                            } else {
                                itemBinding.followSwitch.clFollowButton.background.alpha = 180
                            }
                            itemBinding.followSwitch.tvGefolgt.visibility =
                                if (followed) View.VISIBLE else View.GONE
                            itemBinding.followSwitch.flGefolgt.visibility =
                                if (followed) View.VISIBLE else View.GONE
                            itemBinding.followSwitch.tvFolgen.visibility =
                                if (!followed) View.VISIBLE else View.GONE
                            itemBinding.followSwitch.flFolgen.visibility =
                                if (!followed) View.VISIBLE else View.GONE
                            itemBinding.followSwitch.root.setOnClickListener {
                                followed = !followed
                                // subscribeAuthor is called on every click, whether the click
                                // follows or unfollows. The confirmation toast is shown only when
                                // the new state is followed.
                                authorStorage.subscribeAuthor(author)
                                if (followed) {
                                    itemBinding.followSwitch.clFollowButton.background.alpha = 255
                                    itemBinding.followSwitch.ivGefolgt.setColorFilter(color)
                                    Toast.makeText(
                                        requireContext(),
                                        "${author.name} " + this.requireContext()
                                            .getString(R.string.author_is_followed_label),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    itemBinding.followSwitch.clFollowButton.background.alpha = 180
                                    // Unlike the initial not-followed state, a toggle back must
                                    // clear the tint that was set when the author was followed.
                                    itemBinding.followSwitch.ivGefolgt.clearColorFilter()
                                }
                                itemBinding.followSwitch.tvGefolgt.visibility =
                                    if (followed) View.VISIBLE else View.GONE
                                itemBinding.followSwitch.flGefolgt.visibility =
                                    if (followed) View.VISIBLE else View.GONE
                                itemBinding.followSwitch.tvFolgen.visibility =
                                    if (!followed) View.VISIBLE else View.GONE
                                itemBinding.followSwitch.flFolgen.visibility =
                                    if (!followed) View.VISIBLE else View.GONE
                            }
                        } else {
                            itemBinding.followSwitch.root.visibility = View.GONE
                        }

                        // The tag written here is the one the duplicate check above compares
                        // against.
                        itemBinding.root.tag = author.name
                        followAuthor!!.addView(itemBinding.root)
                        // Each author entry is followed by a spacer, so the section holds two
                        // children per author.
                        followAuthor!!.addView(ItemSpacerBinding.inflate(inflater, null, false).root)
                    }
                } else {
                    // One author without a name hides the whole author section, even when entries
                    // for other authors were already added.
                    followAuthor?.visibility = View.GONE
                }
            }
        } else {
            followAuthor?.visibility = View.GONE
        }
    }

}
