/*
 * Loads the header logo bitmap from the UI config's URL through the screen, and returns null
 * without any load when no URL is configured.
 */
package com.selmemex.mobilesdk.ui.activity

import android.graphics.Bitmap
import com.selmemex.mobilesdk.model.configuration.UiConfig

internal class HeaderLogoLoader(
    private val config: UiConfig,
    private val screen: ParentHomeScreen,
) {
    suspend operator fun invoke(): Bitmap? {
        val headerLogoUrl = this.config.headerLogoUrl
        return if (headerLogoUrl != null) screen.loadLogoBitmap(headerLogoUrl) else null
    }
}
