package com.mirelia.ui.article.fragment

import android.content.Intent
import android.graphics.Typeface
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.activities.PictureActivity
import com.mirelia.adapter.InlineDiashowAdapter
import com.mirelia.base.ui.smartad.AdContainer
import com.mirelia.base.ui.smartad.AdData
import com.mirelia.base.ui.smartad.SmartAd
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.core.model.deepsea.isSponsored
import com.mirelia.util.FontUtil
import com.mirelia.util.LimitedSizeTransformation
import com.mirelia.util.Log
import com.mirelia.videoplayer.VideoAction
import com.mirelia.videoplayer.VideoManager
import com.mirelia.views.HeightAdjustingImageView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.smartadserver.android.library.ui.SASBannerView
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlin.Pair

@AndroidEntryPoint
class ArticleFragment : Hilt_ArticleFragment() {

  private var viewToTrackFirstRecommendedArticle: View? = null
  private var viewThatNeedsToBeVisibleToTrackPaywallVisibility: View? = null

  private var videoView: StyledPlayerView? = null
  private var container: ViewGroup? = null

  private val pad: Int
  private val boxPadding: Int

  private val disposable: CompositeDisposable = CompositeDisposable()

  private var relationList: MutableList<Pair<View, String>> = mutableListOf()
  // Ads
  private var adList: MutableList<AdContainer> = mutableListOf()

  @Inject
  lateinit var playerManager: VideoManager

    private fun seekToPodcastPosition(url: String, currentPosition: Ref.LongRef, view: View) {
        // Skip forward 30 seconds if this podcast is the one currently playing
        val uri = msc.nowPlaying.value?.let {
            try {
                it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()
            } catch (e: Exception) {
                "".toUri()
            }
        }
        if (uri.toString() == url) {
            // The target is the given position plus 30 000 ms. For example, 12 000 becomes 42 000.
            msc.transportControls.seekTo(currentPosition.element + 30 * 1000)
        }
    }

    private fun addShareIcon(
        holder: LinearLayout,
        connection: String,
        drawableResourceId: Int,
        margin: Int,
        integer: Int?
    ) {
        val view = ImageView(context)
        view.isClickable = true
        view.isFocusable = true
        view.setImageResource(drawableResourceId)
        // A null integer keeps the drawable's own colours.
        integer?.let { view.setColorFilter(it) }
        view.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    connection.toUri()
                )
            )
        }
        // Margins are set after addView, because the LinearLayout params only exist once the view
        // is in holder.
        holder.addView(view)
        (view.layoutParams as LinearLayout.LayoutParams?)?.setMargins(margin, 0, margin, 0)
    }

  /**
   * Adds the ad for the given position to the container, reusing an already created one.
   * Sponsored and cooperation articles get no ads.
   */
  private fun addAD(smartAdPosition: SmartAd.SmartAdPosition, article: Article?) {
    // Operator precedence makes this (non-null && sponsored) || cooperation, so a null article
    // still gets ads, while a cooperation flag alone is enough to skip them.
    if (article != null && article.isSponsored() || article?.isCooperation == true) return
    // One container is kept per position, so a position that is added again reuses the same banner
    // instead of creating and loading a second one.
    val adContainer = adList.find { it.adData.smartAdPosition == smartAdPosition }
    if (adContainer == null) {
      val layout = activity?.layoutInflater?.inflate(R.layout.smartad, container, false)
      val adView = layout!!.findViewById<SASBannerView>(R.id.adView)
      val smartAdInfo = layout.findViewById<TextView>(R.id.smartAdInfo)
      // Articles without a ressort path are targeted under "incoming".
      val ressort = article?.ressortPath ?: "incoming"
      val adData = AdData(
        ressort,
        smartAdPosition,
        AdData.AdDataArticle(article?.isLocked(), article?.id)
      )
      container?.addView(layout)

      val localAdContainer = AdContainer(adView, adData, layout, smartAdInfo)
      adList.add(localAdContainer)

      // Ads added while the fragment is not resumed or not visible to the user are only registered
      // here. They are loaded later through loadAds.
      if (isResumed && userVisibleHint) {
        loadAd(localAdContainer)
      }
    } else {
      // The module view was created earlier, so it is attached again rather than inflated again.
      container?.addView(adContainer.module)
    }
  }

  private fun loadAds() {
    adList.forEach { loadAd(it) }
  }

  private fun loadAd(it: AdContainer) {
    val adView = it.banner
    smartAd.loadAd(adView, requireContext(), it.adData, it.infoTextView, null)
  }

  override fun onStop() {
    videoView?.apply {
      // The reset is sent asynchronously on the lifecycle scope, while the player is cleared right
      // away below. The view is detached from its player before super.onStop runs.
      lifecycleScope.launch {
        playerManager.bindAction(VideoAction.ResetCurrentPlayerView(this@apply))
      }
    }
    videoView?.player = null
    super.onStop()
  }

  override fun onDestroy() {
    Log.d("Destroy Ads in Fragment")
    // Each banner is destroyed and its views are removed before the list is cleared, so no ad view
    // stays referenced after the fragment is gone.
    adList.forEach {
      Log.d("Destroy banner")
      it.banner.onDestroy()
      it.banner.removeAllViews()
      (it.module as ViewGroup).removeAllViews()
    }
    adList.clear()
    viewToTrackFirstRecommendedArticle = null
    viewThatNeedsToBeVisibleToTrackPaywallVisibility = null
    relationList.clear()
    disposable.clear()
    super.onDestroy()
  }

  private fun addPicture(
    attribs: Article.Content.InlineArticlePictureAttributes?,
    container: ViewGroup?,
  ) {
    val layout = activity?.layoutInflater?.inflate(R.layout.module_picture, container, false)
    val image = layout!!.findViewById<HeightAdjustingImageView>(R.id.picture_image)
    Picasso.get().load(attribs?.webUrl).transform(LimitedSizeTransformation()).into(image)
    image.setOnClickListener {
      val intent = Intent(context, PictureActivity::class.java)
      intent.putExtra(PictureActivity.URL, attribs?.webUrl)
      intent.putExtra(PictureActivity.TITLE, attribs?.title)
      startActivity(intent)
    }
    val title = layout.findViewById<TextView>(R.id.picture_title)
    // The caption joins title and source. For example, title "Hafen" with source "APA" gives
    // "Hafen / Bild: APA", and a missing title gives just "Bild: APA".
    var titleText = attribs?.title.orEmpty()
    if (!TextUtils.isEmpty(attribs?.source)) {
      if (!TextUtils.isEmpty(titleText))
        titleText += " / "
      titleText += "Bild: ${attribs?.source}"
    }
    title.text = titleText
    container?.addView(layout)
  }

  private fun addInlineDiashow(
    attribs: Article.Content.InlineDiashowAttributes?,
    container: ViewGroup?,
  ) {
    val layout =
      activity?.layoutInflater?.inflate(R.layout.module_inline_diashow, container, false)
    layout!!
      .findViewById<TextView>(R.id.inline_diashow_title).apply {
        // A null title falls back to the default diashow title string.
        text = attribs?.title ?: this@ArticleFragment.resources.getString(R.string.inline_diashow_default_title)
      }

    layout
      .findViewById<RecyclerView>(R.id.inline_diashow_rv)
      .apply {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        adapter = InlineDiashowAdapter(
          attribs?.id,
          attribs?.previewItemLimit,
          attribs?.items
        )
      }
    container?.addView(layout)
  }

  private fun addMap(attribs: Article.Content.GoogleMapAttributes, container: ViewGroup?) {
    val layout = activity?.layoutInflater?.inflate(R.layout.module_map, container, false)
    layout?.setOnClickListener { openMap(attribs) }
    container?.addView(layout)

    // Lite mode renders a static map. A tap on the layout opens the full map through openMap.
    val mapFragment = SupportMapFragment.newInstance(GoogleMapOptions().liteMode(true))
    // The map fragment replaces whatever sits in map_container. That id is looked up in the
    // fragment's own view, so the layout needs to be attached first, which the addView above does.
    childFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment).commit()
    mapFragment.getMapAsync(MapLoadedCallback(attribs))
  }

  private fun addFactBox(
    attribs: Article.Content.FactBoxAttributes?,
    container: ViewGroup?,
    state: ArticleViewModel.State,
  ): Boolean {
    val layout = activity?.layoutInflater?.inflate(R.layout.module_factbox, container, false)
    // With null content, nothing is added and the method still returns true.
    attribs?.content?.let { contentList ->
      val factboxLayout = layout!!.findViewById<ViewGroup>(R.id.factboxContent)
      for (content in contentList) {
        if (content.type == Article.Content.Type.TITLE) {
          content.text?.let {
            // These locals shadow the class fields pad and boxPadding. They are pixel values and
            // are multiplied again by density below.
            val pad = resources.getDimension(R.dimen.eighthPadding)
            val boxPadding = resources.getDimension(R.dimen.threeEightPadding)

            val title = TextView(requireContext())
            title.setTextSize(
              TypedValue.COMPLEX_UNIT_PX,
              requireContext().resources.getDimension(R.dimen.factbox_title_size) + FontUtil.convertFontSize(
                requireContext(),
                fontSizeBase
              )
            )
            title.typeface = ResourcesCompat.getFont(requireContext(), R.font.mabry_bold_pro)
            title.setTextColor(ContextCompat.getColor(requireContext(), R.color.brand_400_new))

            title.setPadding(
              (boxPadding * title.resources.displayMetrics.density).toInt(),
              (pad * title.resources.displayMetrics.density).toInt(),
              0,
              (pad * title.resources.displayMetrics.density).toInt()
            )
            title.text = it
            factboxLayout.addView(title)
          }
        } else {
          // Non-title entries are rendered into the factbox through the flex module loader. The
          // first failure attaches the box with whatever was built so far and returns false, which
          // stops the remaining entries.
          val result = loadFlexmodule(content, factboxLayout, state, isFactbox = true)
          if (!result) {
            container?.addView(layout)
            return false
          }
        }
      }
      // On the success path the box is attached only after all entries are built.
      container?.addView(layout)
    }
    return true
  }

  private fun addTable(
    attribs: Article.Content.TableAttributes?,
    container: ViewGroup?,
  ) {

    val tableLayout = TableLayout(activity)
    tableLayout.setBackgroundResource(R.drawable.cell_background)
    val tablePadding = resources.getDimensionPixelSize(R.dimen.tablePadding)
    tableLayout.setPadding(tablePadding, tablePadding, tablePadding, tablePadding)

    val tdPadding = resources.getDimensionPixelSize(R.dimen.cellPadding)
    val halfTdPadding = resources.getDimensionPixelSize(R.dimen.cellHalfPadding)

    //Add title
    if (!TextUtils.isEmpty(attribs?.title)) {
      val title = TextView(activity)
      title.text = attribs?.title
      title.setPadding(tdPadding, halfTdPadding, tdPadding, halfTdPadding)
      title.setTextColor(ContextCompat.getColor(requireContext(), R.color.text))
      title.setTypeface(null, Typeface.BOLD)
      title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5f)
      tableLayout.addView(title)
    }

    //Add rows
    attribs?.rows?.forEach {
      val row = TableRow(activity)
      it.forEach { td ->
        val cell = TextView(activity)
        // The first row is treated as the header and rendered bold. The comparison is by equality,
        // so a later row equal to the first is bold too.
        if (it == attribs.rows.first()) {
          cell.setTypeface(null, Typeface.BOLD)
        }
        cell.text = td
        cell.setPadding(tdPadding, halfTdPadding, tdPadding, halfTdPadding)
        cell.setTextColor(ContextCompat.getColor(requireContext(), R.color.text))
        cell.setBackgroundResource(R.drawable.cell_background)
        row.addView(cell)
      }
      tableLayout.addView(row)
    }
    tableLayout.isScrollContainer = true
    // The table sits in a horizontal scroller so that wide tables can scroll instead of being
    // squeezed to the container width.
    val scrollView = HorizontalScrollView(activity)
    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    // The margins use the class fields pad and boxPadding as raw pixel values.
    layoutParams.setMargins(
      pad,
      boxPadding,
      pad,
      boxPadding
    )
    scrollView.addView(tableLayout)
    container?.addView(scrollView, layoutParams)
  }

}
