/*
 * Hosts one issue's article reader: an article list child fragment and, when the layout has an
 * article page container, an article page child fragment beside it. Otherwise picking an article
 * starts a separate page activity. The issue is looked up by the navigation issueId in setupIssue,
 * reached through setupViews and setup. Until then issue is null, and onResume, onPause and
 * onArticleSelected dereference it with !!, so setup must run first. The fragment also serves as
 * the media full-screen container, moving views into and out of its content_frame.
 */
package com.valtalia.enews.reader

import android.animation.LayoutTransition
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.valtalia.enews.activities.narticleview.NewArticleEvents
import com.valtalia.enews.activities.narticleview.NewArticleListFragment
import com.valtalia.enews.activities.narticleview.NewArticleListFragment_
import com.valtalia.enews.activities.narticleview.NewArticlePageActivity_
import com.valtalia.enews.activities.narticleview.NewArticlePageFragment
import com.valtalia.enews.activities.narticleview.NewArticlePageFragment_
import com.valtalia.enews.activities.narticleview.mediafullscreen.FullScreenViewContainer
import com.valtalia.enews.activities.narticleview.mediafullscreen.MediaFullScreenController
import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum
import com.valtalia.enews.manager.CCIArticleManager
import com.valtalia.enews.model.Article
import com.valtalia.enews.model.Issue
import com.valtalia.enews.protocol.internal.IssueManager
import com.valtalia.enews.readoutloud.ReadoutLoudPlayer
import com.valtalia.enews.util.AnalyticsHelper
import com.valtalia.enews.util.AnalyticsService
import com.valtalia.enews.util.SystemInformationUtil
import com.valtalia.lib.enews.R
import com.google.android.material.bottomnavigation.BottomNavigationView

open class ArticlesFragment : Fragment(), NewArticleEvents, FullScreenViewContainer {
    /**
     * Log tag used when swapPotentialDummyArticle reports a null issue or article.
     */
    val TAG = ArticlesFragment::class.simpleName!!

    /**
     * Read lazily from the fragment arguments; issueId keys the issue lookup and both child
     * fragments.
     */
    val args: ArticlesFragment_Args by navArgs()

    /**
     * Set by setupIssue; the lifecycle and selection callbacks use it with !!.
     */
    private var issue: Issue? = null
    var articleListFragment: NewArticleListFragment? = null
    var articlePageFragment: NewArticlePageFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is not kept across configuration changes, so a recreated fragment runs
        // setup again.
        retainInstance = false
        // Registering the player ties its lifecycle callbacks to this fragment's lifecycle.
        lifecycle.addObserver(ReadoutLoudPlayer)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears every item in the menu passed here, so this screen shows no options of its own.
        menu.clear()
    }

    fun setupViews() {
        // Marks the Articles tab checked; if the activity has no such navigation view, the safe
        // calls skip this and setup still runs.
        val bottomNavigation = requireActivity().findViewById<BottomNavigationView>(R.id.reader_bottom_navigation)
        val item = bottomNavigation?.menu?.findItem(R.id.navigation_articles)
        item?.isChecked = true
        setup()
    }

    open fun setup() {
        setupIssue()
        addArticleListFragment()
        // Two-pane check: the page fragment is added only when the layout has its container, and
        // onArticleSelected uses the same test.
        if (view?.findViewById<FrameLayout>(R.id.articlePageFragmentContainer) != null) {
            addArticlePageFragment()
        }
    }

    private fun addArticleListFragment() {
        val fragment = NewArticleListFragment_.builder().init(args.issueId).build()
        childFragmentManager.beginTransaction().run {
            // The class-name tag is how onArticleSelected and setUpFullScreenController find this
            // child later; replace keeps a repeated setup from stacking fragments.
            replace(R.id.articleListFragmentContainer, fragment, NewArticleListFragment::class.simpleName)
            commit()
        }
    }

    private fun addArticlePageFragment() {
        val fragment = NewArticlePageFragment_.builder().issueId(args.issueId).build()
        childFragmentManager.beginTransaction().run {
            replace(R.id.articlePageFragmentContainer, fragment, NewArticlePageFragment::class.simpleName)
            commit()
        }
    }

    open fun setupIssue() {
        // May yield null for an unknown id; swapPotentialDummyArticle then logs and throws.
        issue = IssueManager.getInstance()[args.issueId]
        // Runs before initWithIssue so the manager gets a real current article, not a dummy.
        swapPotentialDummyArticle()
        // Only non-digital issues are handed to the article manager, which also gets its own saved
        // group position and article index back.
        if (issue?.isDigital == false) {
            CCIArticleManager.INSTANCE.initWithIssue(issue, CCIArticleManager.INSTANCE.selectedGroupPos, CCIArticleManager.INSTANCE.selectedArticleIndex)
        }
    }

    /**
     * Replaces a dummy current article with the real article at the same index in issue.articles.
     */
    private fun swapPotentialDummyArticle() {
        var article: Article? = null
        try {
            article = issue!!.currentArticle
            if (article.isDummy) {
                issue!!.currentArticle = issue!!.articles[article.index]
            }
        } catch (e: NullPointerException) {
            // The label names the first case that holds: a missing id, an article still unread
            // when the exception hit, or else the issue itself.
            val errorMsg = if (this.args.issueId == null) {
                "IssueId"
            } else if (article == null) {
                "currentArticle"
            } else {
                "Issue"
            }
            // Identifies the issue by id when it was not found, otherwise by publication name and
            // date.
            val issueInformation = if (issue == null) {
                args.issueId ?: ""
            } else {
                issue!!.publicationName + " Date : " + issue!!.date
            }
            val errorMessage = "$errorMsg$issueInformation is null in NewArticleViewActivity"
            Log.e(TAG, "$errorMsg is null", e)
            AnalyticsService.INSTANCE.onCustomEventFromCCISdk("0", errorMessage, e)
            // Rethrown after logging and reporting, so the caller still sees the failure.
            throw e
        }
    }

    override fun onPause() {
        // Stores the current article id for non-digital issues before the fragment pauses.
        if (!issue!!.isDigital) {
            CCIArticleManager.INSTANCE.setLastSelectedArticleInfo(issue!!.currentArticle.id)
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Releases the full-screen controller's state together with this fragment.
        MediaFullScreenController.INSTANCE.cleanUP()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Repeats the swap on each resume so the analytics label below reads a real article's
        // group.
        swapPotentialDummyArticle()
        // Falls back to the label "Reader navigation" when the current article has no group name.
        AnalyticsHelper.reportEvent(
                CCIEventContextEnum.CCIEventContextEmbedKitReaderView,
                CCIEventActionEnum.CCIEventActionEmbedKitShowArticleList,
                SystemInformationUtil.getEnvironmentInformation(requireActivity()),
                issue?.currentArticle?.group?.name ?: "Reader navigation",
                0.0f)
    }

    /** Leaves media full screen if active, otherwise stops read-out-loud and lets the activity handle the back press. */
    open fun onBackPressed() {
        //check if fullscreen buttn and view is in full screen and return to normal screen.
        if (MediaFullScreenController.INSTANCE.isMediaFullScreenNow()) {
            // Returning here means a back press only leaves full screen and does not navigate.
            MediaFullScreenController.INSTANCE.requestNormalSizeViewContainerToStopFullScreen()
            return
        }
        // The read-aloud player is destroyed only if it was started, then the activity handles the
        // back press.
        if (ReadoutLoudPlayer.currentState != ReadoutLoudPlayer.State.NOT_INITIATED) ReadoutLoudPlayer.destroy()
        requireActivity().onBackPressed()
    }

    override fun onArticleSelected(pArticle: Article, forceUpdate: Boolean) {
        // Stored on the issue first, because the page activity and the child fragments read the
        // selection from there.
        issue!!.currentArticle = pArticle
        // Single pane: start the page activity; two pane: update both children, and the safe casts
        // skip any child that is missing.
        if (view?.findViewById<FrameLayout>(R.id.articlePageFragmentContainer) == null) {
            // Open NewArticlePageActivity
            NewArticlePageActivity_.intent(requireActivity())
                    .issueId(args.issueId)
                    .parentActivity(args.parentActivity)
                    .start()
        } else {
            (childFragmentManager.findFragmentByTag(NewArticleListFragment::class.simpleName) as? NewArticleListFragment)?.select(forceUpdate)
            (childFragmentManager.findFragmentByTag(NewArticlePageFragment::class.simpleName) as? NewArticlePageFragment)?.select(pArticle)
        }
    }

    override fun setUpFullScreenController() {
        val fragment = childFragmentManager.findFragmentByTag(NewArticlePageFragment::class.simpleName) as? NewArticlePageFragment
        // Without an article page child, for example in single-pane layout, the controller is not
        // set up.
        if (fragment != null) {
            MediaFullScreenController.INSTANCE.setup(this, fragment.getNormalSizeViewContainer())
        }
    }

    override fun addToFullScreen(viewToAdd: View) {
        val contentFrame = view?.findViewById<View>(R.id.content_frame) as? FrameLayout

        (viewToAdd.parent as? ViewGroup)?.apply {
            // A view can have only one parent, so it is detached first; this clears every child of
            // that parent, not just this view.
            removeAllViews()
        }

        contentFrame?.apply {
            // The transition animates the view's entry and its later removal.
            layoutTransition = LayoutTransition()
            addView(viewToAdd)
        }

    }

    override fun removeFromFullScreen(viewToRemove: View?) {
        val contentFrame = view?.findViewById<View>(R.id.content_frame) as? FrameLayout
        // The dark overlay is found by the controller's tag and removed before the view itself.
        val darkOverlay = contentFrame?.findViewWithTag<View>(MediaFullScreenController.INSTANCE.FULL_SCREEN_DARK_OVERLAY_TAG)
        if (darkOverlay != null && contentFrame != null) contentFrame.removeView(darkOverlay)
        contentFrame?.apply {
            removeView(viewToRemove)
        }
    }
}
