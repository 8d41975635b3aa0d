/*
 * Fallback for unrecognised targets: it ignores every argument and only shows a short toast from
 * the unknown_social_media string.
 */
package com.valtalia.enews.protocol.social.providers

import android.content.Context
import android.widget.Toast
import com.valtalia.enews.protocol.social.SocialProvider
import com.valtalia.lib.enews.R

internal class UnknownProvider : SocialProvider {

    override fun share(context: Context, title: String?, subject: String?, body: String?, url: String?) {
        Toast.makeText(context, context.getString(R.string.unknown_social_media), Toast.LENGTH_SHORT).show()
    }
}
