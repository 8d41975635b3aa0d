package com.mirelia.ui.myarticle

import androidx.lifecycle.ViewModel
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.ContentStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** View model of the "my articles" screen, as its checked-in factory builds it. */
@HiltViewModel
class MyArticleViewModel @Inject constructor(
    val bookmarkService: BookmarkService,
    val prefRepo: PrefRepo,
    val contentStorage: ContentStorage
) : ViewModel()
