/*
 * Hosts a swipeable pager of articles and mirrors an ArticleViewModel. Taps, menu items and
 * article-fragment callbacks become Actions dispatched to the view model. Its state stream is
 * split with distinctMap into separate bindings that update the pager, toolbars, menu icons and
 * progress bar. Its one-shot effects stream triggers navigation, dialogs, toasts and per-article
 * tracking resets. All collectors are launched in lifecycleScope from onCreate, and the top
 * options menu and the bottom ArticleBottomMenu route the same actions into the same dispatches.
 */
package com.mirelia.ui.article.activity

import android.content.Intent
import android.content.res.Configuration
import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NavUtils
import androidx.lifecycle.lifecycleScope
import at.florianschuster.control.bind
import at.florianschuster.control.distinctMap
import com.mirelia.R
import com.mirelia.activities.GalleryActivity
import com.mirelia.activities.MainActivity
import com.mirelia.activities.ProcessedRessortActivity
import com.mirelia.adapter.ArticlePagerAdapter
import com.mirelia.base.ui.smartad.SmartAd
import com.mirelia.core.event.ArticleAccessRightsChanged
import com.mirelia.core.event.OpenArticleEvent
import com.mirelia.core.event.ShareEvent
import com.mirelia.core.event.ShowComments
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.DayPassManager
import com.mirelia.core.manager.GiftManager
import com.mirelia.core.manager.TrackEvent
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.patron.datalake.DatalakeArticleTrackingBody
import com.mirelia.databinding.ActivityArticleBinding
import com.mirelia.fragment.DayPassExpiredDialog
import com.mirelia.fragment.NewsFragment
import com.mirelia.ui.article.activity.ArticleViewModel.Action
import com.mirelia.ui.article.activity.ArticleViewModel.Effect
import com.mirelia.ui.article.activity.ArticleViewModel.Tracking
import com.mirelia.ui.article.fragment.ArticleFragment
import com.mirelia.ui.podcast.PodcastAware
import com.mirelia.ui.podcast.PodcastBottomSheetState
import com.mirelia.ui.ressort.RessortFragment
import com.mirelia.ui.webview.WebViewActivity
import com.mirelia.util.BadgeHelper
import com.mirelia.util.BaseUtils
import com.mirelia.util.getIdArrayAndTemporarySave
import com.mirelia.views.ArticleBottomMenu
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import timber.log.Timber

@AndroidEntryPoint
class ArticleActivity :
  Hilt_ArticleActivity(),
  ArticleFragment.ArticleCallbackListener,
  PodcastAware,
  ArticleBottomMenu.OnItemClickListener {

  /**
   * viewModels() scopes the view model to this activity, so its state outlives a recreation while
   * the bindings below are attached again.
   */
  private val viewModel: ArticleViewModel by viewModels()

  private lateinit var binding: ActivityArticleBinding

  private lateinit var adapter: ArticlePagerAdapter
  /**
   * Looked up once in onCreate and handed to article fragments through getTicker.
   */
  private var ticker: FrameLayout? = null
  /**
   * Stays null until onCreateOptionsMenu runs, so every menu update uses safe calls and silently
   * does nothing before the menu exists.
   */
  private var topMenu: Menu? = null

  @Inject
  lateinit var smartAd: SmartAd
  @Inject
  lateinit var dayPassManager: DayPassManager
  /**
   * Pending scroll-tracking timer for the current article; while it is non-null onScrollingDown
   * starts nothing new, and OnMovedToNewArticle clears it.
   */
  private var scrollTimerDisposable: Disposable? = null
  private val scrollTimerLock = Any()
  private val hasPaywallBeenTrackedLock = Any()
  @Inject
  lateinit var giftManager: GiftManager
  @Inject
  lateinit var prefRepo: PrefRepo
  /**
   * Supplied by the podcast sheet through setOutsideClickChannel; taps on the dimmed podcast
   * background emit into it, and it is dropped in onDestroy.
   */
  private var onOutsideClickChannel: MutableSharedFlow<Unit>? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityArticleBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // The adapter must exist before any state binding runs, because those bindings call setItems
    // and read count.
    adapter = ArticlePagerAdapter(supportFragmentManager)
    // Dispatched before the bindings below are attached, so the first state they observe already
    // reflects the launching intent's data URI.
    viewModel.dispatch(Action.OnStart(intent.data))
    ticker = findViewById(R.id.ticker)

    // tryEmit never suspends; if the flow cannot take the value without suspending, the click is
    // dropped.
    binding.podcastBackground.setOnClickListener { onOutsideClickChannel?.tryEmit(Unit) }
    binding.podcastBackground.visibility = View.GONE
    binding.viewpager.adapter = adapter

    // Navigation branches start the target screen and then finish this one, so back does not
    // return to the article.
    viewModel.effects.bind { effect ->
      when (effect) {
        is Effect.StartAutomatedTopic -> {
          val intent = Intent(this, ProcessedRessortActivity::class.java)
          intent.putExtra("com.mirelia.processedressort.id", effect.id)
          intent.putExtra("com.mirelia.processedressort.name", effect.name)
          intent.putExtra("com.mirelia.processedressort.isautomatedtopic", true)
          this.startActivity(intent)
          finish()
        }

        is Effect.OpenInWebView -> {
          val intent = Intent(this, WebViewActivity::class.java)
          intent.putExtra("com.mirelia.web.url", effect.webUrl)
          effect.title?.let {  intent.putExtra("com.mirelia.web.title", it) }
          this.startActivity(intent)
          finish()
        }

        is Effect.StartMainActivity -> {
          val intent = Intent(this, MainActivity::class.java)
          this.startActivity(intent)
          finish()
        }

        is Effect.TokenStateExpiredAlertDialog -> {
          // OK only dismisses; the other button posts an OpenArticleEvent for the gift info
          // article, an event type that onEvent below handles.
          AlertDialog.Builder(this)
            .setTitle(R.string.gift_link_limit_dialog_title)
            .setMessage(R.string.gift_link_limit_dialog_message)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .setNegativeButton(R.string.more_info) { _, _ ->
              EventBus.getDefault().post(OpenArticleEvent(articleId = giftManager.infoArticleId))
            }
            .show()
        }

        is Effect.MakeToast -> {
          Toast.makeText(
            applicationContext,
            effect.message,
            if (effect.lengthLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
          ).show()
        }

        is Effect.OpenGallery -> {
          // With a null gallery id nothing happens and the activity stays open.
          effect.galleryId?.let { galleryId ->
            val galleryIntent: Intent = GalleryActivity.createWithId(this, galleryId)
            startActivity(galleryIntent)
            finish()
          }
        }

        is Effect.PutIntentExtra -> {
          // Writes into this activity's own intent, so later reads of intent see the value.
          intent.putExtra(effect.key, effect.value)
        }

        is Effect.MakeSnackbar -> {
          Snackbar.make(binding.snackbarlocation, effect.message, if (effect.lengthLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()
        }

        is Effect.OnMovedToNewArticle -> {
          // Resets per-article tracking: the pending timer still holds the previous article id, so
          // it is cancelled, and nulling it lets onScrollingDown start a fresh timer; the paywall
          // flag is cleared so onPaywallReached can mark the new article.
          Timber.d("onMovedToNewArticle(articleId: %s)", effect.articleId)

          synchronized(scrollTimerLock) {
            scrollTimerDisposable?.dispose()
            scrollTimerDisposable = null
          }

          synchronized(hasPaywallBeenTrackedLock) {
            viewModel.dispatch(Action.SetPaywallBeenTracked(false))
          }

          bus.post(TrackEvent(effect.articleId))
        }
      }
    }.launchIn(lifecycleScope)

    // distinctMap emits the first value and then only changes of the selected slice, so each
    // binding below reruns only when its own part of the state changes.
    viewModel.state.distinctMap { it.progressVisibility }
      .bind { binding.progress.visibility = if (it!!) View.VISIBLE else View.GONE }
      .launchIn(lifecycleScope)

    viewModel.state.distinctMap { it.currentTitle }
      .bind { title ->
        binding.topToolbarTitle.text = title
        // The title is shown in the custom toolbar text view; the activity title is emptied so the
        // action bar does not show a second copy.
        setTitle("")
      }
      .launchIn(lifecycleScope)

    // lastPosition only acts as a trigger; updateArrows reads the pager's current item itself.
    viewModel.state.distinctMap { it.lastPosition }
      .bind { updateArrows(adapter.count) }
      .launchIn(lifecycleScope)

    viewModel.state.distinctMap { it.isArticleBookmarked }
      .bind { bookmarked ->
        topMenu?.findItem(R.id.action_bookmark)?.setIcon(
          if (bookmarked!!) R.drawable.ic_bookmark_full_dark else com.mirelia.core.R.drawable.ic_bookmark_empty_dark
        )
        binding.bottomToolbar.setIsBookmarked(bookmarked)
      }
      .launchIn(lifecycleScope)

    // Items, the external flag and the position are combined so the adapter refresh and the
    // position change happen together. The page listener is replaced rather than added, so
    // repeated emissions never stack listeners. With three items a listener built with count 3 is
    // attached; with one item there is nothing to swipe to, so none is attached.
    viewModel.state.distinctMap { Triple(it.contentItems, it.isArticleExternal, it.currentPosition) }
      .bind { (items, isExternal, currentPos) ->
        adapter.setItems(items.asList(), isExternal)
        // Set after setItems so the position indexes the new list.
        binding.viewpager.setCurrentItem(currentPos)
        if (items.size > 1) {
          binding.viewpager.clearOnPageChangeListeners()
          binding.viewpager.addOnPageChangeListener(
            ArticlePageChangeListener(this, adapter.count, binding.viewpager, viewModel)
          )
        } else {
          binding.viewpager.clearOnPageChangeListeners()
        }
      }
      .launchIn(lifecycleScope)

    // Every distinct article id, including the first, leads to a TrackContentId dispatch.
    viewModel.state.distinctMap { it.articleId }
      .bind { viewModel.dispatch(Action.TrackContentId(it)) }
      .launchIn(lifecycleScope)

    // The first menuActionsEnabled value only updates the top menu and leaves the bottom toolbar
    // as it is; for example, emissions true then false skip the toolbar once and then hide all its
    // items.
    var initial = true
    viewModel.state.distinctMap { it.menuActionsEnabled }
      .bind { enable ->
        topMenu?.findItem(R.id.action_share)?.isVisible = enable!!
        topMenu?.findItem(R.id.action_comment)?.isVisible = enable
        topMenu?.findItem(R.id.action_bookmark)?.isVisible = enable
        topMenu?.findItem(R.id.action_gift)?.isVisible = enable
        if (initial) {
          initial = false
        } else {
          binding.bottomToolbar.run { setAllVisibility(enable) }
        }
      }
      .launchIn(lifecycleScope)


    // Runs before the options menu exists, so updateArrows here only changes the bottom toolbar.
    setupBottomMenu()

    setSupportActionBar(binding.topToolbar)

    // Covers a start in landscape; later rotations are handled in onConfigurationChanged.
    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      binding.bottomToolbar.visibility = View.GONE
    }

    // The lambda given to the dialog posts ArticleAccessRightsChanged on the default bus.
    dayPassManager.showExpirationHintIfNeeded {
      DayPassExpiredDialog.create {
        EventBus.getDefault().post(ArticleAccessRightsChanged())
      }.show(this@ArticleActivity.supportFragmentManager, "DIALOG")
    }

    pianoAbohubApi.registerForActivityResult(this)
    // With other activities below in the task this acts as system back; as task root it starts the
    // parent activity declared for this one and finishes, so the user lands in the app instead of
    // leaving it.
    binding.clBack.setOnClickListener {
      if (!isTaskRoot) onBackPressed() else {
        startActivity(NavUtils.getParentActivityIntent(this))
        finish()
      }
    }
    binding.bottomToolbar.setOnClickListener(this)
  }

  override fun onPause() {
    // Dispatched before super.onPause and on every pause, not only when the activity finishes.
    viewModel.dispatch(Action.ArticleClosed)
    super.onPause()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Cancels a pending scroll timer so it cannot dispatch to the view model after destruction.
    scrollTimerDisposable?.dispose()
    pianoAbohubApi.removeResultRegistration(this)
    onOutsideClickChannel = null
    viewModel.dispatch(Action.SetPaywallBeenTracked(false))
    // A gifted article is removed from the gift manager once its activity is destroyed.
    if (viewModel.currentState.isValidGift) giftManager.removeGiftedArticle(viewModel.currentState.articleId)
  }


  fun setupBottomMenu() {
    viewModel.dispatch(Action.UpdateBookmarkAndArrows)
    updateArrows(contentItemSize = adapter.count)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_article_top, menu)
    topMenu = menu
    return true
  }

  /**
   * Hides previous on the first page and next on the last. With five items and current index 4,
   * next is hidden; with one item both are hidden; with zero items contentItemSize - 1 is -1,
   * never matched, so next stays visible.
   */
  private fun updateArrows(contentItemSize: Int) {
    if (binding.viewpager.currentItem == 0) {
      topMenu?.findItem(R.id.action_prev)?.isVisible = false
      binding.bottomToolbar.setPreviousVisibility(false)
    } else {
      topMenu?.findItem(R.id.action_prev)?.isVisible = true
      binding.bottomToolbar.setPreviousVisibility(true)
    }
    if (binding.viewpager.currentItem == contentItemSize - 1) {
      topMenu?.findItem(R.id.action_next)?.isVisible = false
      binding.bottomToolbar.setNextVisibility(false)
    } else {
      topMenu?.findItem(R.id.action_next)?.isVisible = true
      binding.bottomToolbar.setNextVisibility(true)
    }
  }

  /**
   * invalidateOptionsMenu makes the framework call onCreateOptionsMenu again, which replaces
   * topMenu.
   */
  public override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    invalidateOptionsMenu()
    // Orientations other than landscape and portrait leave the bottom toolbar unchanged.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      binding.bottomToolbar.visibility = View.GONE
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      binding.bottomToolbar.visibility = View.VISIBLE
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // Same task-root handling as the back control set up in onCreate.
      android.R.id.home -> {
        return if (!isTaskRoot) {
          onBackPressed()
          true
        } else {
          startActivity(NavUtils.getParentActivityIntent(this))
          finish()
          true
        }
      }

      R.id.action_share -> {
        EventBus.getDefault().post(ShareEvent(viewModel.currentState.articleId, ShareEvent.Type.System))
        return true
      }

      // The view model is told first, then the pager scrolls smoothly; updateArrows hides this
      // item at the last page.
      R.id.action_next -> {
        viewModel.dispatch(Action.OptionsItemSelectedNext)
        binding.viewpager.setCurrentItem(binding.viewpager.currentItem + 1, true)
        return true
      }
      R.id.action_prev -> {
        viewModel.dispatch(Action.OptionsItemSelectedPrev)
        binding.viewpager.setCurrentItem(binding.viewpager.currentItem - 1, true)
        return true
      }

      R.id.action_comment -> {
        EventBus.getDefault().post(ShowComments(viewModel.currentState.articleId))
        return true
      }

      R.id.action_bookmark -> {
        viewModel.dispatch(Action.ToggleBookmark)
        return true
      }

      // Unlike the other branches, this one falls through and returns the superclass result
      // instead of true.
      R.id.action_gift -> {
        viewModel.dispatch(Action.TrackFirebaseClick(Tracking.Gift, "tabbar"))
        viewModel.currentState.currentContentItem?.let { item -> giftManager.handleGiftClick(this, item) }
      }
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * Chooses the fling by how far the app bar is scrolled away. For a bar 200 px high, offset -50
   * is above -100 and takes the -1000 velocity, while offset -150 takes +1000.
   */
  override fun onUp() {
    val layoutParams = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
    val behavior: AppBarLayout.Behavior = layoutParams.behavior as AppBarLayout.Behavior
    val topAndBottomOffset = behavior.topAndBottomOffset
    if (topAndBottomOffset > -(binding.appBarLayout.height / 2)) {
      behavior.onNestedFling(binding.coordinatorLayout, binding.appBarLayout, binding.appBarLayout, 0f, -1000f, true)
    } else {
      behavior.onNestedFling(binding.coordinatorLayout, binding.appBarLayout, binding.appBarLayout, 0f, 1000f, true)
    }
  }

  override fun onShowBars() {
    binding.appBarLayout.setExpanded(true)
  }

  override fun updateCommentBadge(commentInfo: ContentItem.CommentInfo?, mayReadComments: Boolean?) {
    BadgeHelper.init(this, topMenu?.findItem(R.id.action_comment), commentInfo, mayReadComments)
    binding.bottomToolbar.setCommentCount(this, commentInfo)
  }

  override fun getCurrentRessort() = viewModel.currentState.activityTitle

  override fun getRessortParent() = viewModel.currentState.parent

  /**
   * Uses the theme's actionBarSize, falling back to the actionBarHeight dimension if the attribute
   * does not resolve, and doubles it while the bottom toolbar is visible. For example, 56dp at
   * density 3 gives 168 px, or 336 px with the bottom toolbar shown.
   */
  override fun getBottomPadding(): Int {
    val tv = TypedValue()
    val height = resources.getDimensionPixelSize(R.dimen.actionBarHeight)
    val actionBarHeight = if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
      TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
    } else height

    return if (binding.bottomToolbar.visibility == View.VISIBLE) actionBarHeight * 2 else actionBarHeight
  }

  override fun getTicker() = ticker

  /**
   * The timer captures the article id passed on the first call; three seconds later it dispatches
   * a SCROLL_DOWN data-lake event. Completable.timer runs on RxJava's computation scheduler by
   * default, so that dispatch happens off the main thread. The disposable stays set after firing,
   * so further scrolling on the same article tracks nothing more.
   */
  override fun onScrollingDown(articleId: Int) {
    // double-checked so that only one scroll timer is started
    if (scrollTimerDisposable == null) synchronized(scrollTimerLock) {
      if (scrollTimerDisposable == null) {
        Timber.d("startScrollTimer() after synchronization for articleId %s", articleId)
        scrollTimerDisposable =
          Completable.timer(3000L, TimeUnit.MILLISECONDS).andThen(Completable.fromAction {
            Timber.d("now tracking scroll event for articleId %s", articleId)
            viewModel.dispatch(Action.TrackDataLake(articleId, DatalakeArticleTrackingBody.EventType.SCROLL_DOWN))
          }).subscribe()
      }
    }
  }

  /**
   * Only sets the flag; OnMovedToNewArticle and onDestroy reset it to false.
   */
  override fun onPaywallReached(articleId: Int) {
    // double-checked so that the paywall is marked as tracked only once
    if (!viewModel.currentState.hasPaywallBeenTracked) synchronized(hasPaywallBeenTrackedLock) {
      if (!viewModel.currentState.hasPaywallBeenTracked) {
        viewModel.dispatch(Action.SetPaywallBeenTracked(true))
      }
    }
  }

  /**
   * Keeps the top menu and bottom toolbar gift buttons in the same state.
   */
  override fun updateGiftBadge(contentItemIsLocked: Boolean?, articleIsLocked: Boolean?) {
    val giftButton = topMenu?.findItem(R.id.action_gift)
    if (giftManager.shouldShowGiftButton(contentItemIsLocked, articleIsLocked)) {
      binding.bottomToolbar.setGiftVisibility(true)
      giftButton?.isVisible = true
    } else {
      binding.bottomToolbar.setGiftVisibility(false)
      giftButton?.isVisible = false
    }
  }

  /**
   * Goes through the view model so the menuActionsEnabled binding does the actual hiding.
   */
  override fun disableMenuActions() {
    viewModel.dispatch(Action.SetMenuActionsEnabled(false))
  }

  override fun enableMenuActions() {
    viewModel.dispatch(Action.SetMenuActionsEnabled(true))
  }

  /**
   * Every state other than Open, intermediate ones included, hides the background again.
   */
  override fun onSheetTransition(state: PodcastBottomSheetState) {
    when (state) {
      PodcastBottomSheetState.Open -> {
        binding.podcastBackground.visibility = View.VISIBLE
        binding.podcastBackground.setBackgroundResource(R.color.transparent_dark_grey)
      }
      else -> {
        binding.podcastBackground.setBackgroundResource(R.color.transparent)

        binding.podcastBackground.visibility = View.GONE
      }
    }
  }

  /**
   * A later call replaces the earlier flow, so only the most recent sheet receives outside clicks.
   */
  override fun setOutsideClickChannel(clicked: MutableSharedFlow<Unit>) {
    onOutsideClickChannel = clicked
  }

  /**
   * Opens the requested article in a new ArticleActivity on top of this one; a null article id
   * becomes 0. When ids is an empty list and content items exist, the ids are derived from the
   * items and ITEMS is not attached. A null ids list goes to the else branch and passes both
   * extras unchanged.
   */
  fun onEvent(event: OpenArticleEvent) {
    val article = Intent(this, ArticleActivity::class.java)
    article.putExtra(ID, event.articleId ?: 0)
    article.putExtra(RESSORTID, event.ressortId)
    if (event.ids?.isEmpty() == true && !event.contentItems.isNullOrEmpty()) {
      article.putExtra(ICONTENTITEM_IDS, event.contentItems!!.getIdArrayAndTemporarySave(prefRepo))
    } else {
      article.putExtra(ICONTENTITEM_IDS, event.ids)
      article.putExtra(ITEMS, event.contentItems)
    }
    // On tablets with no event title, the title comes from the ressort selected in a NewsFragment
    // in the container. Otherwise the event title wins, falling back to this activity's title, or
    // to the headlines string when that title is empty.
    if (BaseUtils.isTablet(this) && TextUtils.isEmpty(event.activityTitle)) {
      val newsFragment = supportFragmentManager.findFragmentById(R.id.container)
      if (newsFragment is NewsFragment) {
        article.putExtra(TITLE, newsFragment.getSelectedRessort()?.name)
      }
    } else {
      if (TextUtils.isEmpty(title))
        article.putExtra(TITLE, event.activityTitle ?: resources.getString(R.string.headlines))
      else article.putExtra(TITLE, event.activityTitle ?: title)
    }
    // The ressort parent is only attached on phones and only when the container holds a
    // RessortFragment.
    if (!BaseUtils.isTablet(this)) {
      val f = supportFragmentManager.findFragmentById(R.id.container)
      if (f is RessortFragment) {
        article.putExtra(RESSORTPARENT, f.parentRessort)
      }
    }
    startActivity(article)
  }

  /**
   * Finishes only when the current state marks this screen as a more activity.
   */
  fun openMoreActivityCheckCloseCurrent() {
    if (viewModel.currentState.isMoreActivity) {
      finish()
    }
  }

  /**
   * Intent extra keys; callers that build an ArticleActivity intent must use exactly these
   * strings.
   */
  companion object {
    const val ID = "com.mirelia.articleId"
    const val ITEMS = "com.mirelia.contentItems"
    const val ICONTENTITEM_IDS = "com.mirelia.contentItems.ids"
    const val RESSORTID = "com.mirelia.ressortId"
    const val RESSORTPARENT = "com.mirelia.ressortParent"
    const val TITLE = "com.mirelia.ressortName"
    const val ITEM = "com.mirelia.contentItem"
    const val IS_MORE_ACTIVITY = "com.mirelia.isMoreActivity"
    const val ISEXTERNAL = "com.mirelia.isexternal"
    const val IS_RECOMMENDED = "com.mirelia.isRecommended"
  }

  /**
   * The bottom menu handlers mirror the corresponding options-menu branches, including the order
   * of dispatch before the pager move.
   */
  override fun onPreviousClicked() {
    viewModel.dispatch(Action.OptionsItemSelectedPrev)
    binding.viewpager.setCurrentItem(binding.viewpager.currentItem - 1, true)
  }
  override fun onNextClicked() {
    viewModel.dispatch(Action.OptionsItemSelectedNext)
    binding.viewpager.setCurrentItem(binding.viewpager.currentItem + 1, true)
  }
  override fun onBookmarkClicked() {
    viewModel.dispatch(Action.ToggleBookmark)
  }
  override fun onCommentClicked() {
    EventBus.getDefault().post(ShowComments(viewModel.currentState.articleId))
  }
  override fun onShareClicked() {
    EventBus.getDefault().post(ShareEvent(viewModel.currentState.articleId, ShareEvent.Type.System))
  }
  /**
   * Same gift handling as the action_gift menu item, and it does nothing when there is no current
   * content item.
   */
  override fun onGiftClicked() {
    viewModel.dispatch(Action.TrackFirebaseClick(Tracking.Gift, "tabbar"))
    viewModel.currentState.currentContentItem?.let { item -> giftManager.handleGiftClick(this, item) }
  }
}
