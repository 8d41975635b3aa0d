// Stand-in for Firebase In-App Messaging display (com.google.firebase:firebase-inappmessaging-display), not
// served by any registry: the root layout of its message views (the app's banner layout uses it).
package com.google.firebase.inappmessaging.display.internal.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * This stub is a plain FrameLayout, while the Firebase one also passes the back key to a dismiss
 * listener.
 */
class FiamFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
