/*
 * Picks a list fragment from the ressort id in the launching intent, shows it in the container and
 * opens tapped articles in ArticleActivity. The ids "bookmark", "readarticle" and "myarticle"
 * select dedicated fragments. Every other id, null included, gets a RessortFragment. Whichever
 * fragment is chosen receives the raw id as its headlines uri argument. The title extra becomes
 * the activity title and is later handed to ArticleActivity as the ressort name. Article events
 * arrive through the default EventBus only while the activity is started.
 */
package com.mirelia.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils

import com.mirelia.R
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.event.OpenArticleEvent
import com.mirelia.core.local.PrefRepo
import com.mirelia.databinding.ActivityRessortBinding
import com.mirelia.fragment.BaseFragment
import com.mirelia.fragment.ReadArticleFragment
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.ui.bookmark.PresseBookmarkFragment
import com.mirelia.ui.myarticle.MyArticleFragment
import com.mirelia.ui.ressort.RessortFragment
import com.mirelia.util.getIdArrayAndTemporarySave

import dagger.hilt.android.AndroidEntryPoint

import de.greenrobot.event.EventBus

import javax.inject.Inject

@AndroidEntryPoint
class TabletRessortActivity : Hilt_TabletRessortActivity(), RessortFragmentListener {
    /**
     * Set in onCreate; every use there dereferences it with !!, so it must not be read before
     * onCreate.
     */
    private var binding: ActivityRessortBinding? = null

    @Inject
    lateinit var prefRepo: PrefRepo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRessortBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        setSupportActionBar(binding!!.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        var title = intent.getStringExtra(TITLE)
        val ressortId = intent.getStringExtra(RESSORT_ID)
        this.setTitle(title)

        // replace runs on every onCreate, including after recreation, so any restored fragment is
        // swapped for a new one built from the same intent.
        val tran = supportFragmentManager.beginTransaction()
        var f: BaseFragment?
        if (ressortId == "bookmark") {
            f = PresseBookmarkFragment()
        } else if (ressortId == "readarticle") {
            f = ReadArticleFragment()
        } else if (ressortId == "myarticle") {
            f = MyArticleFragment()
        } else {
            f = RessortFragment()
        }
        val b = Bundle()
        b.putString("com.mirelia.headlines.uri", ressortId)
        f.setArguments(b)
        tran.replace(R.id.container, f).commit()
    }

    /**
     * This callback and the next two do nothing here; the title comes only from the intent.
     */
    override fun setActionbarTitle(title: String?) {

    }

    override fun showCustomAppBar(
        visible: Boolean,
        title: String?,
        showMenu: Boolean
    ) {
    }

    override fun setBottomNavItemSelected(id: String?) {

    }

    /**
     * Home goes to the declared parent with CLEAR_TOP. Without a declared parent, the superclass
     * handles the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                NavUtils.getParentActivityIntent(this)?.let {
                    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    NavUtils.navigateUpTo(this@TabletRessortActivity, it)
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getToolbar(): Toolbar {
        return findViewById<Toolbar>(R.id.toolbar)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Builds the ArticleActivity intent, with a null articleId sent as 0.
     */
    fun onEvent(e: OpenArticleEvent) {
        val intent = Intent(this, ArticleActivity::class.java)
        intent.putExtra("com.mirelia.articleId", e.articleId ?: 0)
        intent.putExtra(RESSORT_ID, e.ressortId)
        // With an empty id list, the ids are taken from the content items, which are stored instead of passed along
        if (e.ids != null && e.ids!!.isEmpty() && e.contentItems != null && e.contentItems!!.isNotEmpty()) {
            intent.putExtra("com.mirelia.contentItems.ids", e.contentItems?.getIdArrayAndTemporarySave(prefRepo))
        } else {
            // Reached when ids is null or non-empty, or when there are no content items. For
            // example, ids = [] with 5 items takes the branch above, while ids = null with 5 items
            // lands here. Both values are then passed as given, and either may be null.
            intent.putExtra("com.mirelia.contentItems.ids", e.ids)
            intent.putExtra("com.mirelia.contentItems", e.contentItems)
        }
        intent.putExtra("com.mirelia.ressortName", getTitle())
        startActivity(intent)
    }

    /**
     * RESSORT_ID is read from the launching intent and also reused as the extra key in the
     * ArticleActivity intent.
     */
    companion object {
        val TITLE: String = "com.mirelia.title"
        val RESSORT_ID: String = "com.mirelia.ressortId"
    }
}
