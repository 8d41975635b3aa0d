package com.mirelia.views

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

/** The sticky section headers of the app's vertical (linear) lists: bookmarks, reading history, most read. */
class StickyLinearRecyclerHeadersDecoration(adapter: StickyRecyclerHeadersAdapter<*>) :
    StickyRecyclerHeadersDecoration(adapter)
