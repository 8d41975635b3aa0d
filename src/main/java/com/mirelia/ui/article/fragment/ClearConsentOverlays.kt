/*
 * Removes the views tagged as consent overlay or running consent check from the container, then
 * empties the consent container.
 */
package com.mirelia.ui.article.fragment

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * Removes all consent-related overlays/loaders from the container and clears the consent container.
 */
internal class ClearConsentOverlays(
    private val container: ViewGroup?,
    private val consentContainer: LinearLayout
) : () -> Unit {
    override fun invoke() {
        // The children are copied to a list before any removal, so the live child sequence is not
        // changed while it is being iterated; a null container skips this step.
        container
            ?.children
            ?.filter { it.tag == "consentOverlay" || it.tag == "consentCheckRunning" }
            ?.toList()
            ?.forEach { view -> container.removeView(view) }
        consentContainer.removeAllViews()
    }
}
