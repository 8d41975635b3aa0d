/*
 * Hosts one RessortFragment configured from the launching intent and turns its article-open events
 * into a tracked click followed by an ArticleActivity launch. onCreate copies the id and name
 * extras and two flags into the fragment's arguments. The author-page flag defaults to false and
 * the automated-topic flag to true when the extra is missing. The activity hears OpenArticleEvents
 * from the default EventBus only between onStart and onStop, so events posted while it is stopped
 * never reach onEvent.
 */
package com.mirelia.activities

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.mirelia.R
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.event.OpenArticleEvent
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.ui.ressort.RessortFragment

import dagger.hilt.android.AndroidEntryPoint

import de.greenrobot.event.EventBus

import javax.inject.Inject

@AndroidEntryPoint
class ProcessedRessortActivity : Hilt_ProcessedRessortActivity(), RessortFragmentListener {
    /**
     * Read only when building the tracked page path in onEvent.
     */
    private var topicId: String? = null

    @Inject
    lateinit var trackingManager: TrackingManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_processed_ressort)

        setSupportActionBar(findViewById(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        val f = RessortFragment()
        val b = Bundle()
        b.putString("com.mirelia.headlines.uri", intent.getStringExtra(ID))
        b.putString("com.mirelia.main.title", intent.getStringExtra(NAME))
        // Set to true for every fragment this activity creates.
        b.putBoolean("com.mirelia.processedressort", true)
        b.putBoolean(IS_AUTHOR_PAGE, intent?.getBooleanExtra(IS_AUTHOR_PAGE, false) ?: false)
        // A missing extra counts as an automated topic, so callers must pass false explicitly for
        // any other kind of page.
        b.putBoolean(IS_AUTOMATED_TOPIC, intent?.getBooleanExtra(IS_AUTOMATED_TOPIC, true) ?: true)
        f.arguments = b
        // add, not replace, runs only on a fresh onCreate; a recreated activity keeps the
        // restored fragment.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.fcv, f).commit()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so each start registers the activity exactly once.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Becomes the activity title, which the action bar shows and onEvent later passes on as the
     * ressort name.
     */
    override fun setActionbarTitle(title: String?) {
        setTitle(title)
    }

    /**
     * Does nothing here; the toolbar set up in onCreate stays unchanged.
     */
    override fun showCustomAppBar(visible: Boolean, title: String?, showMenu: Boolean) {

    }

    override fun setBottomNavItemSelected(id: String?) {

    }

    /**
     * EventBus finds this handler by its method name and parameter type. It looks up the clicked
     * item among the event's content items only for tracking. If the list is null or no id
     * matches, contentItem stays null and the click is tracked without it. The article is opened
     * either way.
     */
    fun onEvent(e: OpenArticleEvent) {
        var contentItem: IContentItem? = null
        e.contentItems?.let { contentItemArray ->
            for (item in contentItemArray) {
                // The first match wins: with articleId 7 and items with ids 3, 7, 7, the item at
                // index 1 is taken and the loop stops.
                if (item.id == e.articleId) {
                    contentItem = item
                    break
                }
            }
        }

        trackingManager.trackFirebaseClickEvent(
            ClickEvent.AutomatedTopicClicked(
                "interaction_ai_overviewpage_click",
                "/thema/$topicId",
                "automated click | overviewpage",
                contentItem
            )
        )

        val intent = Intent(this, ArticleActivity::class.java)
        // A null articleId is sent as 0.
        intent.putExtra("com.mirelia.articleId", e.articleId ?: 0)
        intent.putExtra("com.mirelia.ressortId", e.ressortId)
        intent.putExtra("com.mirelia.contentItems", e.contentItems)
        intent.putExtra("com.mirelia.contentItems.ids", e.ids)
        intent.putExtra("com.mirelia.ressortName", getTitle())
        startActivity(intent)
    }

    /**
     * Looked up again on every call instead of being cached.
     */
    override fun getToolbar(): Toolbar {
        return findViewById<Toolbar>(R.id.toolbar)
    }

    /**
     * Intent extra keys that callers use to configure this page; onCreate reads all four.
     */
    companion object {
        const val ID: String = "com.mirelia.processedressort.id"
        const val NAME: String = "com.mirelia.processedressort.name"
        const val IS_AUTOMATED_TOPIC: String = "com.mirelia.processedressort.isautomatedtopic"
        const val IS_AUTHOR_PAGE: String = "com.mirelia.processedressort.isauthorpage"
    }
}
