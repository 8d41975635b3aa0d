/*
 * Clears consent UI when invoked: it removes the tagged overlay views first and then empties the
 * consent container.
 */
package com.mirelia.ui.article.fragment

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * Removes the consent overlay views from the container and clears the consent container.
 */
class ConsentOverlayCleaner(
    private val container: ViewGroup?,
    private val consentContainer: LinearLayout
) : Function0<Unit> {

    override fun invoke() {
        // A null container is skipped. The children are copied to a list first, so removing views
        // does not disturb the iteration.
        container?.let { viewGroup ->
            viewGroup.children.toList().forEach { view ->
                if (view.tag == "consentOverlay" || view.tag == "consentCheckRunning") {
                    viewGroup.removeView(view)
                }
            }
        }
        consentContainer.removeAllViews()
    }
}
