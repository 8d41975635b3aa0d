/*
 * Provides a bottom bar of six article actions (previous, next, bookmark, comment, share, gift) as
 * a compound ConstraintLayout. Every button click is forwarded to a single OnItemClickListener.
 * The visibility setters do not change View visibility: they set alpha and clickability, animated
 * or not depending on a styled attribute. Hidden previous and next buttons are dimmed to 0.4
 * rather than faded out. Because of a one-shot flag, the first previous or next visibility call
 * after construction is ignored. setCommentCount derives whether commenting is possible from the
 * comment info, shows or hides the comment button, and sets the count text.
 */
package com.mirelia.views

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.mirelia.R
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.databinding.ArticleBottomMenuBinding

class ArticleBottomMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Has one callback per button; tapping the comment count text also calls onCommentClicked.
     */
    interface OnItemClickListener {
        fun onNextClicked()
        fun onPreviousClicked()
        fun onBookmarkClicked()
        fun onCommentClicked()
        fun onShareClicked()
        fun onGiftClicked()
    }

    /**
     * Inflated with attachToRoot true, so the menu views become children of this layout.
     */
    private val binding = ArticleBottomMenuBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null until setOnClickListener is called; earlier clicks are dropped by the safe calls.
     */
    private var onClickListener: OnItemClickListener? = null

    // true until the first previous/next visibility call after construction, which is skipped
    private var initialFunctionCall: Boolean = false

    // animateVisiblity: True for using the animation on the visibility change, false to direct assign the new visibility
    private val animateVisibility: Boolean

    private val animationDuration: Int

    init {
        // Passes 0 for defStyleAttr and defStyleRes, so the constructor's defStyleAttr is ignored
        // and only the XML attributes and theme are read.
        val array: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ArticleBottomMenu,
            0, 0
        )
        try {
            // If the attribute is missing, visibility changes are animated.
            animateVisibility = array.getBoolean(R.styleable.ArticleBottomMenu_animateVisibility, true)
            animationDuration =
                array.getInteger(R.styleable.ArticleBottomMenu_animationDuration, array.resources.getInteger(
                    android.R.integer.config_shortAnimTime
                ))
        } finally {
            // Runs in finally so the TypedArray is recycled even if reading an attribute throws.
            array.recycle()
        }

        binding.menuPrevious.setOnClickListener {
            onClickListener?.onPreviousClicked()
        }

        binding.menuNext.setOnClickListener {
            onClickListener?.onNextClicked()
        }

        binding.menuBookmark.setOnClickListener {
            onClickListener?.onBookmarkClicked()
        }

        binding.menuComment.setOnClickListener {
            onClickListener?.onCommentClicked()
        }

        binding.menuGift.setOnClickListener {
            onClickListener?.onGiftClicked()
        }

        binding.menuShare.setOnClickListener {
            onClickListener?.onShareClicked()
        }

        // Set last in init, so the skip applies only to calls made after construction.
        initialFunctionCall = true
    }

    fun setOnClickListener(onClickListener: OnItemClickListener) {
        this.onClickListener =  onClickListener
    }

    /**
     * Previous is updated first, so on the first call after construction only the previous update
     * is skipped and the other five still apply.
     */
    fun setAllVisibility(isVisible: Boolean) {
        setPreviousVisibility(isVisible)
        setNextVisibility(isVisible)
        setBookmarkVisibility(isVisible)
        setCommentVisibility(isVisible)
        setShareVisibility(isVisible)
        setGiftVisibility(isVisible)
    }

    /**
     * Previous and next share one flag, so whichever of them is called first after construction is
     * skipped, and the other is not. Passing false makes a hidden button dim to 0.4 instead of 0.
     */
    fun setPreviousVisibility(isVisible: Boolean) {
        if(initialFunctionCall) {
            initialFunctionCall = false
            return
        }

        animateVisibility(isVisible, binding.menuPrevious, false)
    }

    fun setNextVisibility(isVisible: Boolean) {
        if(initialFunctionCall) {
            initialFunctionCall = false
            return
        }

        animateVisibility(isVisible, binding.menuNext, false)
    }

    /**
     * A hidden button gets alpha 0 and loses clickability, but it keeps its place in the layout.
     */
    fun setBookmarkVisibility(isVisible: Boolean) {
        animateVisibility(isVisible, binding.menuBookmark)
    }

    fun setCommentVisibility(isVisible: Boolean) {
        animateVisibility(isVisible, binding.menuComment)
    }

    fun setShareVisibility(isVisible: Boolean) {
        animateVisibility(isVisible, binding.menuShare)
    }

    fun setGiftVisibility(isVisible: Boolean) {
        animateVisibility(isVisible, binding.menuGift)
    }

    /**
     * The tint is set after the image, so both the full and empty icons use the same unselected
     * colour.
     */
    fun setIsBookmarked(isBookmarked: Boolean) {
        val drawableResId =
            if (isBookmarked) R.drawable.ic_bookmark_full_dark else com.mirelia.core.R.drawable.ic_bookmark_empty_dark

        binding.menuBookmark.setImageResource(drawableResId)
        ImageViewCompat.setImageTintList(binding.menuBookmark, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bottomnav_icons_unselected)))
    }

    fun setCommentCount(activity: Activity?, commentInfo: ContentItem.CommentInfo?) {
        val commentCount = commentInfo?.count ?: 0

        // Example: disabled=false, enableCommenting=true, enableAnswering=false gives false or
        // !(true and false) = true, so the button is hidden. Both enable flags must be true and
        // disabled false for it to show. Null info counts as disabled, with count 0.
        val commentingDisabled: Boolean = if(commentInfo != null) {
            val disabled = commentInfo.disabled
            val answeringEnabled = commentInfo.enableAnswering
            val commentingEnabled = commentInfo.enableCommenting

            disabled or !(commentingEnabled and answeringEnabled)
        } else {
            true
        }

        setCommentVisibility(!commentingDisabled)

        // Don't set any onLongClickListener if we can't access an activity component
        activity?.let { currentActivity ->
            binding.menuCommentCount.setOnClickListener {
                onClickListener?.onCommentClicked()
            }

            // Returns true to consume the long press; the toast text depends on commentingDisabled
            // as captured in this call.
            binding.menuCommentCount.setOnLongClickListener {
                if(!commentingDisabled) {
                    Toast.makeText(
                        currentActivity,
                        resources.getString(R.string.menu_comment),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        currentActivity,
                        resources.getString(R.string.comments_disabled),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                true
            }
        }

        // Set whether or not an activity was given; a null count displays 0.
        binding.menuCommentCount.text = commentCount.toString()
    }

    /**
     * Visible gives alpha 1; hidden gives 0, or 0.4 when changeVisibilityDirectly is false.
     * Clickability changes at once, before any animation starts, so a fading button stops taking
     * taps immediately.
     */
    private fun animateVisibility(visible: Boolean, view: View, changeVisibilityDirectly: Boolean = true) {
        val alpha = when(visible) {
            true -> {
                view.isClickable = true
                1f
            }

            false -> {
                view.isClickable = false

                when(changeVisibilityDirectly) {
                    true -> 0f
                    else -> 0.4f
                }
            }
        }

        if(animateVisibility) {
            // Skips creating an animator when the view is already at the target alpha.
            if(view.alpha != alpha) {
                val animator = ValueAnimator.ofFloat(view.alpha, alpha)
                animator.addUpdateListener {
                    // The cast holds because the animator was created with ofFloat.
                    view.alpha = it.animatedValue as Float
                }

                animator.start()
            } else {
                view.alpha = alpha
            }
        } else {
            view.alpha = alpha
        }
    }
}
