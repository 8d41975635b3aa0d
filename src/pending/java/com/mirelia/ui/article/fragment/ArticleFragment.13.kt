package com.mirelia.ui.article.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.mirelia.R
import com.mirelia.activities.MapActivity
import com.mirelia.core.event.ArticleAccessRightsChanged
import com.mirelia.core.event.ShareEvent
import com.mirelia.core.event.ShowComments
import com.mirelia.core.event.UpdateCommentBadgeEvent
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.SearchResult
import com.mirelia.core.model.patron.datalake.DatalakeArticleTrackingBody
import com.mirelia.core.util.ChannelUtil
import com.mirelia.util.handleCommentClick
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ArticleFragment : Fragment(R.layout.fragment_article) {

    @Inject lateinit var trackingManager: TrackingManager

    interface ArticleCallbackListener {
        fun onShowBars()
        fun onUp()
        fun enableMenuActions()
        fun disableMenuActions()
        fun onScrollingDown(articleId: Int)
        fun getCurrentRessort(): String?
        fun getRessortParent(): String?
        fun onPaywallReached(articleId: Int)
        fun updateCommentBadge(commentInfo: ContentItem.CommentInfo?, mayReadComments: Boolean?)
        fun updateGiftBadge(contentItemIsLocked: Boolean?, articleIsLocked: Boolean?)
        fun getTicker(): FrameLayout?
        fun getBottomPadding(): Int
    }

    private var listener: ArticleCallbackListener? = null
    private var title: TextView? = null


    private fun updateLiveTicker(visibleForUser: Boolean?, article: Article?) {
        if (liveTickerManager.hasLiveTicker) {
            val liveTickerData = liveTickerManager.data
            if (liveTickerData != null) {
                // The cast is non-null, so a missing ticker container or a missing to_button child
                // throws here instead of skipping the update.
                val ticker = listener?.getTicker()?.findViewById<View>(R.id.to_button) as TextView
                ticker.text = liveTickerData.btnTitle
                ticker.setOnClickListener {
                    liveTickerManager.getIntent(requireContext(), article)?.let { startActivity(it) }
                }

                val color = liveTickerData.color
                if (color != null && color.isNotBlank()) {
                    // Color.parseColor throws IllegalArgumentException for unknown formats; the
                    // ticker then keeps its previous background and the bad value is reported to
                    // Crashlytics.
                    try {
                        ticker.background = ColorDrawable(Color.parseColor(liveTickerData.color))
                    } catch (illegal: IllegalArgumentException) {
                        illegal.printStackTrace()
                        FirebaseCrashlytics.getInstance()
                                .recordException(IllegalArgumentException("Unknown color: ${liveTickerData.color}"))
                    }
                }
                // The ticker view belongs to the host and is shared, so only a resumed or
                // user-visible page may show it; otherwise an off-screen pager page would
                // overwrite the current page's ticker.
                if (this.isResumed || visibleForUser== true) {
                    listener?.getTicker()?.visibility = View.VISIBLE

                    // The flag is set before the activity starts, so an open-now ticker opens
                    // itself at most once per hasOpenNowTickerBeenShown reset, even when this
                    // method runs again for later events.
                    if (liveTickerData.shouldOpenNow == true && !liveTickerManager.hasOpenNowTickerBeenShown) {
                        liveTickerManager.hasOpenNowTickerBeenShown = true
                        liveTickerManager.getIntent(requireContext(), article)?.let { startActivity(it) }
                    }
                }
            }
        } else {
            // A page without a ticker hides the shared view only while it is visible, so a
            // neighbouring page cannot hide a ticker that the shown article owns.
            if (this.isResumed || visibleForUser == true) {
                listener?.getTicker()?.visibility = View.GONE
            }
        }
    }

    private fun openMap(attribs: Article.Content.GoogleMapAttributes?) {
        val zoom: Float
        val mapType: Int
        val intent: Intent = Intent(activity, MapActivity::class.java)
        // Missing coordinates fall back to 0.0, zoom to 1 and map type to 1, so MapActivity always
        // gets every extra.
        val lat = attribs?.geo?.latitude ?: 0.0
        intent.putExtra("lat", lat)
        val lng = attribs?.geo?.longitude ?: 0.0
        intent.putExtra("lng", lng)
        if (attribs?.geo?.zoom != null) {
            zoom = attribs.geo.zoom
        } else {
            zoom = 1f
        }
        intent.putExtra("zoom", zoom)
        if (attribs?.geo?.mapType != null) {
            mapType = attribs.geo.mapType
        } else {
            mapType = 1
        }
        intent.putExtra("type", mapType)
        intent.putExtra("items", attribs?.items)
        startActivity(intent)
    }

    fun onEvent(event: ShareEvent) {
        val contentItem = viewmodel.currentState.contentItem
        if (contentItem != null && event.articleId == contentItem.id) {
            // The screen name is the web path with the ressort prefix cut off; with a null
            // ressortPath nothing is cut, and with a null web URL a fixed placeholder is used.
            val screenName = contentItem.relativeWebUrl?.substringAfter(contentItem.ressortPath ?: "") ?: "no screenname found"
            trackingManager.trackFirebaseClickEvent(ClickEvent.Share(event, contentItem, screenName))
            if (checkInternetConnection(R.string.no_internet_share)) {
                val appContext = requireContext()
                val shareUrl = ChannelUtil.getShareLink(appContext, contentItem)

                val shareObj: Intent
                // A mail target is handled as a URI for ACTION_SENDTO, so event.app is parsed as
                // the intent data, not used as a package name.
                if (event.app.contains("mail")) {
                    shareObj = Intent(Intent.ACTION_SENDTO)
                    shareObj.type = "message/rfc822"
                    shareObj.data = Uri.parse(event.app)
                } else {
                    shareObj = Intent(Intent.ACTION_SEND)
                    shareObj.type = "text/plain"
                }

                // Without a title the share text holds only the link, so no empty subject or
                // leading blank title is sent.
                if (!TextUtils.isEmpty(contentItem.title)) {
                    shareObj.putExtra(Intent.EXTRA_SUBJECT, contentItem.title)
                    shareObj.putExtra(
                            Intent.EXTRA_TEXT,
                            getString(R.string.article_share_subject_title, contentItem.title
                                    ?: "", shareUrl)
                    )
                } else {
                    shareObj.putExtra(Intent.EXTRA_TEXT, getString(R.string.article_share_subject, shareUrl))
                }

                // An empty app lets the user pick from a chooser; otherwise the intent is pinned
                // to one package and fails with a toast if that app is missing.
                if (event.app.isEmpty()) {
                    startActivity(Intent.createChooser(shareObj, getString(R.string.article_share)))
                } else if (event.app.contains("mail")) {
                    try {
                        startActivity(Intent.createChooser(shareObj, getString(R.string.article_share)))
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(context, R.string.app_not_installed, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    shareObj.setPackage(event.app)
                    try {
                        startActivity(shareObj)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(context, R.string.app_not_installed, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun onEvent(event: ShowComments) {
        val contentItem = viewmodel.currentState.contentItem
        val article = viewmodel.currentState.article
        // Search results never open comments from the content item; they fall through to the
        // article-id branch and use the loaded article instead.
        if (event.articleId == contentItem?.id &&  contentItem !is SearchResult) {
            if (checkInternetConnection(R.string.no_internet_comments)) {
                contentItem?.let {
                    // Comment info on the content item is preferred; the full article is used only
                    // when the item carries none.
                    if (contentItem.commentInfo != null) {
                        handleCommentClick(requireActivity(), it, accessManager, pianoAbohubApi )
                    } else if (article != null) {
                        handleCommentClick(requireActivity(), article, accessManager, pianoAbohubApi)
                    }
                }
            }
        } else if (event.articleId == article?.id) {
            if (checkInternetConnection(R.string.no_internet_comments)) {
                article?.let { handleCommentClick(requireActivity(), article, accessManager, pianoAbohubApi) }
            }
        }
    }


    fun onEvent(event: ArticleAccessRightsChanged) {
        viewmodel.dispatch(ArticleViewModel.Action.OnAccessRightsChanged)
    }

    fun onEvent(event: UpdateCommentBadgeEvent) {
        // Only the page whose content item matches the event refreshes the ticker, and it is
        // treated as visible even if not resumed.
        viewmodel.currentState.contentItem?.id?.let {
            if (event.articleId == it) {
                updateLiveTicker(true, viewmodel.currentState.article)
            }
        }
    }


    fun onEvent(event: TrackEvent) {
        val contentItem = viewmodel.currentState.contentItem
        val article = viewmodel.currentState.article
        // Tracking runs only once the article is loaded and matches the event, so read timers, the
        // view-pager hit and the datalake open event stay paired with one article.
        if (article != null && event.articleId == article.id) {
            articleTimer.onShowArticle(article)
            articleReadTimer.onShowArticle(contentItem)
            // The view-pager tracking call is launched in the fragment's lifecycle scope, so it is
            // cancelled if the view goes away.
            lifecycleScope.launch {
                trackingManager.trackViewpagerPage(article)
            }
            dataLakeManager.track(event.articleId, DatalakeArticleTrackingBody.EventType.ARTICLE_OPEN)
        }
    }
}
