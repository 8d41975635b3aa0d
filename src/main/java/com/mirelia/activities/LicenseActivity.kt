/*
 * Shows a toolbar with an up button over a list of licenses drawn by LicenseAdapter, separated by
 * horizontal dividers. Pressing up finishes the activity.
 */
package com.mirelia.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.adapter.DividerItemDecoration
import com.mirelia.adapter.LicenseAdapter
import com.mirelia.core.manager.SelmemexManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LicenseActivity : Hilt_LicenseActivity() {

    @Inject
    lateinit var selmemexManager: SelmemexManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_licenses)

        // The !! throws if the layout has no toolbar view.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.title_activity_licenses)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // DividerItemDecoration here is the app's own class, given the bright horizontal divider
        // drawable.
        recyclerView.addItemDecoration(DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.divider_horizontal_bright)))
        // The adapter takes no arguments, so the rows come from LicenseAdapter itself.
        recyclerView.adapter = LicenseAdapter()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
                // Returning false leaves other menu items to other handlers.
                return false
            }
        }
    }

}
