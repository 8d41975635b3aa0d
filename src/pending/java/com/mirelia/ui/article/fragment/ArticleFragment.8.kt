package com.mirelia.ui.article.fragment

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import com.mirelia.R
import com.mirelia.base.ui.smartad.SmartAd
import com.mirelia.core.event.ArticleAccessRightsChanged
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.Download
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.VideoAttributes
import com.mirelia.core.model.patron.ePaperKey
import com.mirelia.util.FontUtil
import com.mirelia.util.ListTagHandler
import com.mirelia.util.PresseLinkSpan
import com.mirelia.util.PresseURLSpan
import com.mirelia.util.TextHelpers
import com.mirelia.util.WebViewConsentUtil
import com.mirelia.util.continueIfUserIsConfirmedOrShowDialog
import com.mirelia.views.bottomsheetdialog.BottomSheetSubsDialog
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ArticleFragment : Hilt_ArticleFragment() {
    private var title: TextView? = null
    private var container: ViewGroup? = null
    private var scrollView: NestedScrollView? = null
    @Inject
    lateinit var pianoAbohubApi: PianoAbohubApi
    @Inject
    lateinit var trackingManager: TrackingManager

    private var textCounterAd: Int = 0
    private var firstAdAdded: Boolean = false
    private val pad = 24
    private val textPadding = 10
    private lateinit var webViewConsentUtil: WebViewConsentUtil
    private lateinit var subsDialog: BottomSheetSubsDialog

    private fun onAlreadySubscriberClick(tvAlreadySubscriberClick: TextView, item: IContentItem?, z: Boolean, state: ArticleViewModel.State, view: View?) {
        trackingManager.trackFirebaseClickEvent(ClickEvent.LoginButton(tvAlreadySubscriberClick.text.toString(), item))
        scrollView?.smoothScrollTo(0, 0)
        // With z true, a user who already holds a non-empty ePaper key is sent to the shop page.
        // Otherwise the user must be confirmed before the purchase dialog is shown.
        if (z) {
            var ePaperKey = userDataManager.pianoUser?.ePaperKey

            if (ePaperKey?.isNotEmpty() == true) {
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(resources.getString(com.mirelia.core.R.string.shop_digital_abo_url))
                })
            } else {
                requireActivity().continueIfUserIsConfirmedOrShowDialog(userDataManager, R.string.dialog_confirm_abokey_error) {
                    addPurchaseDialogContinue(state) }
            }
        } else {
            // With z false, the Piano login flow starts instead.
            pianoAbohubApi.startPianoLoginFlow(requireActivity())
        }
    }

    /**
     * Scrolls back to the top and posts an access change so the content can be rebuilt for the new
     * rights.
     */
    fun uiChangesAfterPurchaseResult() {
        scrollView?.smoothScrollTo(0, 0)
        bus.post(ArticleAccessRightsChanged())
    }

    private fun addAgency(state: ArticleViewModel.State) {
        // The cast fails with an exception if the fragment has no activity.
        val agency: TextView = activity?.layoutInflater?.inflate(R.layout.headlines_agency, container, false) as TextView
        agency.text = state.article?.agency
        container?.addView(agency)
    }


    private fun addVideo(video: VideoAttributes?, state: ArticleViewModel.State, container: ViewGroup?) {
        val emptyLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT
        )

        val layout = LinearLayout(requireContext()).apply {
            layoutParams = emptyLayoutParams
        }

        var view: View? = null
        if (video?.sourceTypeId == VideoAttributes.YOUTUBE) {
            view = activity?.layoutInflater?.inflate(R.layout.module_youtube_image, container, false) as RelativeLayout
        } else if (video?.sourceTypeId == VideoAttributes.APA_VIDEO || video?.sourceTypeId == VideoAttributes.VIMEO || video?.sourceTypeId == VideoAttributes.JWP) {
            view = activity?.layoutInflater?.inflate(R.layout.module_video, container, false)
        }
        if (view != null) {
            val videoView: View = view
            // The video stays hidden until consent is given. The empty layout under it holds the
            // consent UI and is removed once the second callback runs.
            videoView.visibility = View.GONE
            container?.addView(videoView)
            container?.addView(layout)
            webViewConsentUtil.checkConsent(
                video?.consentDetails,
                layout,
                {
                    videoView.visibility = View.VISIBLE
                },
                {
                    container?.removeView(layout)
                }
            )

        } else {
            // Types other than YouTube, APA, Vimeo and JWP get this message as a paragraph, which
            // also counts toward ad placement.
            addText("Video kann nicht angezeigt werden. Videotyp nicht unterstüzt.", state, container)
        }
    }

    /**
     * Adds a text paragraph; text wrapped in <h2> is shown as a heading.
     */
    private fun addText(text: String?, state: ArticleViewModel.State, container: ViewGroup?, question: Boolean = false, textView: TextView? = null) {
        var tv = textView
        text?.let {
            if (state.mayReadArticle) {
                // The second ad goes in just before the fifth text block, because the counter only
                // rises after each block is added; it fires once per fragment as long as the
                // counter is not reset.
                if (textCounterAd == 4) {
                    addAD(SmartAd.SmartAdPosition.SECOND, state.article)
                }
            }
            if (tv == null){
                tv = TextView(requireContext())
            }
            if (!text.startsWith("<h2>", ignoreCase = true)) {
                // The size in pixels is the article dimension plus the user's offset, so any
                // change to the font-size setting is applied on top of the base dimension.
                val textSize: Float = resources.getDimension(R.dimen.articleTextSize) + FontUtil.convertFontSize(requireContext(), getFontSizeBase())
                tv!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                if (question) {
                    tv!!.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.publicotext_roman), Typeface.BOLD)
                } else {
                    tv!!.typeface = ResourcesCompat.getFont(requireContext(), R.font.publicotext_roman)
                }
                val strBuilder: Spanned = Html.fromHtml(text, null, ListTagHandler)
                val spanArr = strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java)
                // Html.fromHtml returns a SpannableStringBuilder here, which is what makes this
                // cast and the span edits below possible.
                val stylizedText = (strBuilder as Spannable)

                spanArr.forEach { span ->
                    val start = strBuilder.getSpanStart(span)
                    val end = strBuilder.getSpanEnd(span)
                    val tps = PresseURLSpan(trackingManager, span.url, state.article) {
                        subsDialog.show(parentFragmentManager, null)
                    }
                    // The plain URLSpan is removed first so that taps go only to the tracking
                    // span. Its start and end are read beforehand because they are lost once it is
                    // removed.
                    stylizedText.removeSpan(span)
                    stylizedText.setSpan(tps, start, end, 0)
                    // A second span over the same range handles link styling and kept apart from
                    // the click span.
                    stylizedText.setSpan(PresseLinkSpan(requireContext()), start, end, 0)
                }
                tv!!.text = stylizedText

                tv!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.text))
                tv!!.setLineSpacing(
                    resources.getDimension(R.dimen.articleLineSpacingExtra),
                    1f
                )
                // A reused TextView gets no top padding, so it sits flush under the content
                // already above it. A new view gets textPadding on top.
                tv!!.setPadding(pad, if (textView == null) textPadding else 0, pad, textPadding)
                tv!!.movementMethod = LinkMovementMethod.getInstance()
                // A TextView passed in is taken to be attached already, so only one created here
                // is added.
                if(textView != tv) container?.addView(tv)
            } else {
                // Strips the opening "<h2>" (4 chars) and the closing "</h2>" (5 chars); e.g.
                // "<h2>Titel</h2>" gives "Titel". Assumes the text also ends with a 5-char closing
                // tag, else the wrong characters are cut.
                tv!!.text = TextHelpers.fromHtml(text.subSequence(4, text.length - 5).toString())
                TextViewCompat.setTextAppearance(tv!!, R.style.h2)
                tv!!.setLineSpacing(
                    resources.getDimension(R.dimen.articleLineSpacingExtra),
                    1f
                )
                // The h2 style sets a base size, and the user's font-size offset is added on top
                // in pixels.
                tv!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv!!.textSize + FontUtil.convertFontSize(requireContext(), getFontSizeBase()))
                tv!!.setPadding(pad, if (textView == null) textPadding else 0, pad, textPadding)
                if (question) {
                    tv!!.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.mabry_bold_pro), Typeface.BOLD)
                } else {
                    tv!!.typeface = ResourcesCompat.getFont(requireContext(), R.font.mabry_bold_pro)
                }
                container?.addView(tv)
            }

            // Counts every non-null paragraph, headings included, so headings also move the second
            // ad's position.
            textCounterAd++

            if (state.mayReadArticle && !firstAdAdded) {
                firstAdAdded = true
                addAD(SmartAd.SmartAdPosition.FIRST, state.article)
            }
        }
    }

    private fun addConnectionError(container: ViewGroup?) {
        // With no container, nothing is inflated or added.
        if (container != null) {
            val view = activity?.layoutInflater?.inflate(
                R.layout.module_connection_error,
                container,
                false
            )
            container.addView(view)
        }
    }

    private fun addSubHead(text: String?, container: ViewGroup?) {
        text?.let {
            val tv = TextView(requireContext())
            TextViewCompat.setTextAppearance(tv, R.style.h2)
            tv.setLineSpacing(
                resources.getDimension(R.dimen.articleLineSpacingExtra),
                1f
            )
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.textSize + FontUtil.convertFontSize(requireContext(), getFontSizeBase()))
            tv.setPadding(pad, textPadding, pad, textPadding)
            tv.typeface = ResourcesCompat.getFont(requireContext(), R.font.mabry_bold_pro)
            tv.text = it
            container?.addView(tv)
        }
    }

    private fun addDownload(download: Download?, container: ViewGroup?) {
        download?.let {
            download.children.forEach { child ->
                val newView = activity?.layoutInflater?.inflate(
                    R.layout.module_download,
                    container,
                    false
                )
                newView?.setOnClickListener {
                    val hrefDownload = child.relation?.binary?.hrefDownload
                    val uri = hrefDownload?.let { href -> Uri.parse(href) }
                    uri?.also {
                        // Clicking does nothing when the child has no download href.
                        startActivity(Intent(Intent.ACTION_VIEW).apply { data = uri })
                    }
                }
                val tvTitle: TextView? = newView?.findViewById(R.id.tvTitle)
                val tvDownloadSize: TextView? = newView?.findViewById(R.id.tvDownloadSize)
                tvTitle?.text = child.relation?.fields?.title
                // The size comes from the "content-length" metadata entry; without one, the size
                // label is hidden.
                val contentLength = child.relation?.fields?.metadata?.firstOrNull { it.key == "content-length" }?.value

                if (contentLength == null) {
                    tvDownloadSize?.visibility = View.GONE
                } else {
                    tvDownloadSize?.visibility = View.VISIBLE
                    // Byte count divided by 1000 with integer division; e.g. "250000" shows "250
                    // KB". A non-numeric value throws NumberFormatException.
                    tvDownloadSize?.text = "${Integer.parseInt(contentLength) / 1000} KB"
                }
                container?.addView(newView)
            }
        }
    }

    /**
     * Returns false as soon as a child module fails to load. The group is still added with the
     * children loaded so far, and the rest are skipped.
     */
    private fun addInterview(interview: Article.Content.Interview?, container: ViewGroup?, state: ArticleViewModel.State): Boolean {
        var group: ViewGroup? = activity?.layoutInflater?.inflate(
            R.layout.module_interview,
            container,
            false
        ) as? ViewGroup

        interview?.children?.forEach { child ->
            if (!loadFlexmodule(child, group, state)) {
                container?.addView(group)
                return false
            }
        }

        container?.addView(group)
        return true
    }

}
