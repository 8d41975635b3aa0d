/*
 * Derives sharing and ad-targeting strings from an optional content item.
 */
package com.mirelia.core.util

import android.content.Context
import com.mirelia.core.R
import com.mirelia.core.model.deepsea.IContentItem
import timber.log.Timber

object ChannelUtil {
    fun getShareLink(context: Context, contentItem: IContentItem?): String {
        // A null item or null id yields the text "null" as the link parameter.
        val shareLink = contentItem?.id.toString()
        Timber.d("shareLink: ${context.getString(R.string.share_url, shareLink)}")
        return context.getString(R.string.share_url, shareLink)
    }

    fun getAdChannelOrRessort(contentItem: IContentItem?): String {
        var channel: String? = null

        // The last channel at level 2 or 3 wins; with none, or no item, the fallback below
        // applies.
        contentItem?.channels?.forEach {
            if (it?.level == 2)
                channel = it.id
            else if (it?.level == 3)
                channel = it.id
        }

        if (channel == null)
            channel = "schlagzeilen"

        return channel!!
    }
}
