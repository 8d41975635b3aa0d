/*
 * Shows the search results layout under a toolbar with up navigation. It records a search-results
 * click event in onResume, so the event is tracked again each time the user returns to this screen
 * from another one. Up navigation targets the parent activity declared for this one.
 */
package com.mirelia.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.app.NavUtils

import com.mirelia.R
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.databinding.ActivitySearchResultBinding

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class SearchResultActivity : Hilt_SearchResultActivity() {

    @Inject
    lateinit var trackingManager: TrackingManager

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySearchResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        trackingManager.trackFirebaseClickEvent(ClickEvent.SearchResults())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_search_result, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // getParentActivityIntent returns null when no parent is declared; the let block
                // is then skipped and the superclass handles home.
                NavUtils.getParentActivityIntent(this)?.let {
                    // If the parent is already in the task, the activities above it are closed and
                    // that instance receives the intent instead of a new one being stacked.
                    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    NavUtils.navigateUpTo(this@SearchResultActivity, it)
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        val KEYWORD = "com.mirelia.keyword"
    }
}
