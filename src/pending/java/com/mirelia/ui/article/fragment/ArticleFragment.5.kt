package com.mirelia.ui.article.fragment

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.caverock.androidsvg.SVG
import com.mirelia.R
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isSponsored
import com.mirelia.util.BaseUtils
import com.mirelia.util.isViewOverlapping
import com.squareup.picasso.Picasso

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ArticleFragment : Fragment() {
    private var imageTextPodcast: TextView? = null
    private var ivForward: ImageView? = null
    private var ivPodcast: ImageView? = null
    private var ivQuotes: ImageView? = null
    private var listener: ArticleCallbackListener? = null
    private var liveBar: View? = null
    private var liveIcon: ImageView? = null
    private var shareIconHolder: LinearLayout? = null
    private var spSpeed: Spinner? = null
    private var tvDuration: TextView? = null
    private var tvPosition: TextView? = null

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

    private fun initUI(state: ArticleViewModel.State) {
        val contentItem: IContentItem? = state.contentItem
        if (state.isPodcast) {
            if(state.podcastLogo!= null)
            {
                try {
                    // An inline SVG logo is tried first; if parsing or rendering throws, the
                    // episode cover loads instead, the same as when no logo is given.
                    val svg = SVG.getFromString(state.podcastLogo)
                    val drawable = PictureDrawable(svg.renderToPicture())
                    ivPodcast?.setImageDrawable(drawable)

                } catch (e: Exception) {
                    Picasso.get().load(contentItem?.podcast?.episode?.coverUrl).placeholder(R.drawable.image_placeholder).into(ivPodcast)

                }
            }
            else {
                Picasso.get().load(contentItem?.podcast?.episode?.coverUrl).placeholder(R.drawable.image_placeholder).into(ivPodcast)
            }
            setUpProgressBar(state.contentItem)

            // A podcast colour takes precedence; otherwise sponsored beats cooperation, which
            // beats the default podcast colour.
            if(state.podcastColor!= null)
            {
                tvPosition?.setTextColor(state.podcastColor)
            }
                else {
                if (contentItem?.isSponsored() == true) {
                    tvPosition?.setTextColor(ResourcesCompat.getColor(resources, R.color.podcastcolorpremium, null))
                } else if (contentItem?.isCooperation == true) {
                    tvPosition?.setTextColor(ResourcesCompat.getColor(resources, R.color.cooperation, null))

                } else {
                    tvPosition?.setTextColor(ResourcesCompat.getColor(resources, R.color.podcastcolor, null))
                }
            }



            // Duration is split into whole minutes and the remainder, e.g. 185 gives 3 and 5; a
            // null duration passes null for both values.
            tvDuration?.text = getString(R.string.podcast_position, contentItem?.podcast?.episode?.duration?.div(60), contentItem?.podcast?.episode?.duration?.rem(60))
            // This assignment is overwritten by the branch below, which sets the same text and
            // also the text colour.
            imageTextPodcast?.text = if (contentItem?.isCooperation == true) getString(R.string.cooperation_text)
            else contentItem?.podcast?.label ?: getString(R.string.podcast_imagetext)
            if (contentItem?.isCooperation == true) {
                imageTextPodcast?.text = getString(R.string.cooperation_text)
                imageTextPodcast?.setTextColor(ContextCompat.getColor(requireContext(), R.color.cooperation))
            } else {
                imageTextPodcast?.text = contentItem?.podcast?.label ?: getString(R.string.podcast_imagetext)
                // The label colour follows night mode: brand_200 when dark, brand_700 otherwise.
                imageTextPodcast?.setTextColor(ContextCompat.getColor(requireContext(), if (BaseUtils.isDarkmode(requireContext()) == Configuration.UI_MODE_NIGHT_YES) R.color.brand_200 else R.color.brand_700))
            }
            shareIconHolder?.apply {
                // Old icons are removed before re-adding, so repeated calls never stack duplicate
                // platform links.
                removeAllViews()
                if(contentItem?.podcast?.connections?.deezer != null)
                {
                    val deezerImage = ImageView(requireContext()).apply {
                        isClickable = true
                        isFocusable = true
                        setImageResource(R.drawable.ic_deezer)
                        // The podcast colour, if any, tints each platform icon to match the
                        // episode.
                        if(state.podcastColor != null)
                        {
                            setColorFilter(state.podcastColor)
                        }
                        setOnClickListener {

                            // The link is re-read from the content item at click time rather than
                            // copied when the icon is created.
                            val uri = Uri.parse(contentItem.podcast?.connections?.deezer)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)

                        }
                    }
                    addView(deezerImage)
                    // Layout params exist only after addView, so the margins are set after adding;
                    // the cast is nullable in case none are assigned.
                    val layoutParamsDeez = deezerImage.layoutParams as LinearLayout.LayoutParams?
                    layoutParamsDeez?.setMargins(16,0,16,0)
                }
                if(contentItem?.podcast?.connections?.itunes != null)
                {
                    val itunesImage = ImageView(requireContext()).apply {
                        isClickable = true
                        isFocusable = true
                        setImageResource(R.drawable.ic_itunes)
                        if(state.podcastColor != null)
                        {
                            setColorFilter(state.podcastColor)
                        }

                        setOnClickListener {
                            val uri = Uri.parse(contentItem.podcast?.connections?.itunes)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        }
                    }
                    addView(itunesImage)
                    val layoutParamsItunes = itunesImage.layoutParams as LinearLayout.LayoutParams?
                    layoutParamsItunes?.setMargins(8,0,8,0)
                }

                if(contentItem?.podcast?.connections?.spotify != null)
                {
                    val spotifyImage = ImageView(requireContext()).apply {
                        isClickable = true
                        isFocusable = true
                        setImageResource(R.drawable.ic_spotify)
                        if(state.podcastColor != null)
                        {
                            setColorFilter(state.podcastColor)
                        }

                        setOnClickListener {
                            val uri = Uri.parse(contentItem.podcast?.connections?.spotify)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        }
                    }
                    addView(spotifyImage)
                    val layoutParamsSpotify = spotifyImage.layoutParams as LinearLayout.LayoutParams?
                    layoutParamsSpotify?.setMargins(8,0,8,0)
                }

            }


        }
        // Share icons sit beside the forward button; if anything overlaps, they move below it
        if (spSpeed != null && shareIconHolder != null && ivForward != null) {
            // Share icons stay level with the forward button only when it overlaps neither the
            // icons nor the speed spinner; any overlap sends the icons below it.
            if (!(ivForward as View).isViewOverlapping(shareIconHolder as View) && !(ivForward as View).isViewOverlapping(spSpeed as View)) {
                // Setting bottomToBottom and clearing topToBottom keeps the two vertical anchors
                // from both being set on the icon row.
                shareIconHolder?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    ivForward?.let {
                        bottomToBottom = it.id
                        topToBottom = ConstraintLayout.LayoutParams.UNSET
                    }
                }

                // The spinner's end is tied to the start of the share icons, and its parent-end
                // anchor is cleared so only one horizontal end constraint applies.
                spSpeed?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    shareIconHolder?.let {
                        endToStart = it.id
                        endToEnd = ConstraintLayout.LayoutParams.UNSET
                    }
                }
            } else {
                shareIconHolder?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    ivForward?.let {
                        topToBottom = it.id
                        bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    }
                }

                // When the icons move below, the spinner is pinned to the parent's end, since the
                // icons no longer share its row.
                spSpeed?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToStart = ConstraintLayout.LayoutParams.UNSET
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
        }
        // Badge and ticker updates are sent only for a resumed fragment the user can see, so
        // off-screen pages do not overwrite the host's shared menu state.
        if (isResumed && userVisibleHint) {
            listener?.updateCommentBadge(contentItem?.commentInfo, state.mayReadArticle)
            updateLiveTicker(article = state.article)
        }


        // Everything after this needs a content item with an id; without one the header, live bar
        // and quote icon are left as they were.
        if (contentItem?.id == null) {
            return
        }
        updateHeader(state)

        // Layout templates "4" and "10" show the live bar with its animated icon; every other
        // template hides it.
        if (contentItem.layoutTemplate == "4" || contentItem.layoutTemplate == "10") {
            liveBar?.visibility = View.VISIBLE
            val icon: AnimatedVectorDrawableCompat? = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.ic_live)
            liveIcon?.setImageDrawable(icon)
            icon?.start()
        } else {
            liveBar?.visibility = View.GONE
        }
        // The quote icon shows when either the content item or the article uses the "Interview"
        // template.
        ivQuotes?.setVisibility(if (contentItem.layoutTemplate == "Interview" || state.article?.layoutTemplate == "Interview") View.VISIBLE else View.GONE)
    }
}
