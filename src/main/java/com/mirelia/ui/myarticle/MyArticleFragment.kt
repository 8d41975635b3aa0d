package com.mirelia.ui.myarticle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mirelia.R
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.TrackingManager
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The "my articles" screen (bookmarked and read articles): the checked-in injector fills these
 * fields; it shows the fragment_myarticle layout.
 */
@AndroidEntryPoint
class MyArticleFragment : Hilt_MyArticleFragment() {

    @Inject lateinit var prefRepo: PrefRepo
    @Inject lateinit var trackingManager: TrackingManager
    @Inject lateinit var bookmarkService: BookmarkService
    @Inject lateinit var pianoAbohubApi: PianoAbohubApi

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_myarticle, container, false)
}
