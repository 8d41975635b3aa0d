/*
 * Supplies a LiveTickerManager wherever a no-argument function is expected, and never reuses an
 * instance between calls.
 */
package com.mirelia.ui.article.fragment

import com.mirelia.util.LiveTickerManager

/**
 * Creates a new LiveTickerManager.
 */
object LiveTickerManagerProvider : Function0<LiveTickerManager> {
    override fun invoke(): LiveTickerManager {
        return LiveTickerManager()
    }

}
