// Stand-in for Firebase In-App Messaging display (com.google.firebase:firebase-inappmessaging-display), not
// served by any registry: the image view of its layouts (the app's banner layout uses it).
package com.google.firebase.inappmessaging.display.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * This stub is a plain ImageView, while the Firebase one overrides onMeasure to scale its image.
 */
class ResizableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs)
