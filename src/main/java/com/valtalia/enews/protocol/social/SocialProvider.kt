/*
 * The common share call that each social target implements with its own delivery.
 */
package com.valtalia.enews.protocol.social

import android.content.Context

internal interface SocialProvider {
    fun share(context: Context, title: String?, subject: String?, body: String?, url: String?)
}
