package com.mirelia.fragment

import androidx.core.widget.NestedScrollView
import com.mirelia.ui.article.fragment.ArticleFragment

/**
 * Listener that recognise when user scrolled to bottom of the article
 *
 * When scrolled to bottom invoke onShowBars from ArticleCallbackListener
 *
 */
class ScrollToBottomListener(
    val scrollView: NestedScrollView?,
    val listener: ArticleFragment.ArticleCallbackListener?
) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The scrollView held here is measured, not the v argument that was passed in.
        scrollView?.let { sv ->
            val view = sv.getChildAt(sv.childCount - 1)
            // A difference of 0 means the bottom edge of the last child lines up exactly with the
            // bottom of the viewport. For example, with bottom 2000, height 800 and scrollY 1200
            // the difference is 0.
            val diff = view.bottom - (sv.height + sv.scrollY)
            if (diff == 0) {
                listener?.onShowBars()
            }
        }
    }
}
