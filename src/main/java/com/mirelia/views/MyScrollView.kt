package com.mirelia.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** The article screens' scroll container; callers use it as a NestedScrollView. */
class MyScrollView : NestedScrollView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
