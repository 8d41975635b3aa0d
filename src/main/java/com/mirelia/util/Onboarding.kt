package com.mirelia.util

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.mirelia.R

class Onboarding {

    private var currentPopupWindow: PopupWindow? = null
    private var triggerOnDismiss = true

    /**
     * This method dismisses the current popup window without triggering its onDismiss callback
     */
    fun clearPopUpWindow() {
        // Reset in the dismiss listener, so a skipped callback applies to this dismiss only. If no
        // popup is open the flag stays true, so the next real dismiss still calls onDismiss.
        triggerOnDismiss = currentPopupWindow == null
        // apply runs even when no popup exists, so the field is always nulled.
        currentPopupWindow?.dismiss().apply { currentPopupWindow = null }
    }

    /**
     * This method allows to add onboarding info text above the views, which are placed at the
     * bottom right of the popup
     *
     * @param infoText the text which describes the views
     * @param parent the view group, where all the views should be added
     * @param fullWidthPopup the width that should be used for the infoText
     * @param infoViews all views that should be highlighted in the onboarding
     * @param onDismiss the method which should be called when the onboarding is getting closed
     */
    fun createBottomRight(
        infoText: Spanned,
        parent: ViewGroup,
        fullWidthPopup: Int,
        infoViews: List<InfoView>,
        onDismiss: () -> Unit
    ) {
        // needed to position the infoView correctly
        var usedLocation: IntArray? = null
        // used to place views next to each other
        var previousIcon: View? = null
        // creates a constraint layout, which can hold all the views
        val mainLayout = ConstraintLayout(parent.context)

        // creates the iconViews, which will be placed at bottom right of the popup
        infoViews.forEachIndexed { index, infoView ->
            // creates the iconView for each of the infoView views
            val iconView = createIconView(infoView, parent) { location ->
                // needed to position the infoViews correctly
                if (usedLocation == null) {
                    // Only the first info view's screen location is kept; every later location is
                    // ignored, so showAtLocation positions the popup from the first entry alone.
                    usedLocation = location
                }
            }
            // the same color as the background so the icon views will be integrated into the card
            val backgroundColor =
                ContextCompat.getColor(parent.context, R.color.background_section_cards)
            // True for the last icon; the first clause is already covered by the second whenever
            // the list holds one element.
            val isLast = index == 0 && infoViews.size == 1 || index == infoViews.size - 1
            // display on which corner corner radius should be applied
            setBackground(
                iconView,
                backgroundColor,
                false,
                isLast,
                false,
                index == 0
            )

            // adds the icon view to the mainLayout and applies constraints to either the
            // parent or the previous icon view, depending on if it is the
            // first icon view or not.
            mainLayout.addView(iconView)
            // The cast holds only after addView, which swaps the LinearLayout params for
            // ConstraintLayout params through generateLayoutParams.
            val layoutParams = iconView.layoutParams as ConstraintLayout.LayoutParams
            if (previousIcon == null) {
                // anchors first iconView right/end of parent
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                // anchors to the left/start of previous iconView
                // it is assumed that iconViews are ordered from right to left
                layoutParams.endToStart = previousIcon?.id!!
            }
            // always anchors the iconViews bottom to the bottom of the parent
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            iconView.layoutParams = layoutParams
            previousIcon = iconView
        }

        // creates the view which hold the info text and the view
        val infoTextLayout = createInfoTextLayout(
            fullWidthPopup,
            parent,
            infoText,
            "2/2"
        )

        // the same color as the background so the icon views will be integrated into the card
        val backgroundColor =
            ContextCompat.getColor(parent.context, R.color.background_section_cards)
        // The top left, bottom left and top right corners are rounded; the bottom right stays
        // square where it joins the rightmost icon below.
        setBackground(
            infoTextLayout,
            backgroundColor,
            true,
            true,
            true,
            false
        )
        // measures the layout, so it is able to create the cardView containing the icon views
        infoTextLayout.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        // adds the infoTextLayout to the main layout
        mainLayout.addView(infoTextLayout)
        // adds the constraints to the infoTextLayout
        val layoutParams = infoTextLayout.layoutParams as ConstraintLayout.LayoutParams
        // Child 0 is always the first icon view added in the loop, so the info box sits directly
        // above the rightmost icon and is end-aligned with it; this needs at least one info view.
        layoutParams.endToEnd = mainLayout.getChildAt(0).id
        layoutParams.bottomToTop = mainLayout.getChildAt(0).id
        infoTextLayout.layoutParams = layoutParams

        // measures the mainLayout, so it is able to display it correctly
        mainLayout.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        // Both layouts must be measured before this, because the window height reads
        // measuredHeight.
        val popupWindow = createPopupWindow(
            mainLayout,
            fullWidthPopup,
            infoViews.first(),
            infoTextLayout,
            onDismiss
        )

        // The popup's right edge lines up with the first info view's right edge: x = left of that
        // view minus (fullWidthPopup - its width), plus half the padding; e.g. view at x=900, 100
        // wide, popup 600 wide, padding 20 gives 900 - 500 + 10 = 410. y is lifted by the info box
        // height so the icon row sits over the tracked view.
        popupWindow.showAtLocation(
            parent, Gravity.NO_GRAVITY,
            usedLocation!![0] - (fullWidthPopup
                    - infoViews.first().view.measuredWidth) + infoViews.first().imagePadding / 2,
            usedLocation!![1] - infoTextLayout.measuredHeight + infoViews.first().imagePadding / 2
        )
    }

    /**
     * This method allows to add onboarding info text below the views, which are placed at the
     * top left of the popup
     *
     * @param infoText the text which describes the views
     * @param parent the view group, where all the views should be added
     * @param fullWidthPopup the width that should be used for the infoText
     * @param infoViews all views that should be highlighted in the onboarding
     * @param onDismiss the method which should be called when the onboarding is getting closed
     */
    fun createTopLeft(
        infoText: Spanned,
        parent: ViewGroup,
        fullWidthPopup: Int,
        infoViews: List<InfoView>,
        onDismiss: () -> Unit
    ) {
        // needed to position the infoView correctly
        var usedLocation: IntArray? = null
        // used to place views next to each other
        var previousIcon: View? = null
        // creates a constraint layout, which can hold all the views
        val mainLayout = ConstraintLayout(parent.context)

        // creates the iconViews, which will be placed at top left of the popup
        infoViews.forEachIndexed { index, currentInfoView ->
            // creates the iconView for each of the infoView views
            val iconView = createIconView(currentInfoView, parent) { location ->
                // needed to position the infoViews correctly
                if (usedLocation == null) {
                    // Only the first info view's screen location is kept and used later for
                    // positioning.
                    usedLocation = location
                }
            }
            // the same color as the background so the icon views will be integrated into the card
            val backgroundColor =
                ContextCompat.getColor(parent.context, R.color.background_section_cards)
            // True for the last icon in the row; with one icon it is both first and last, so both
            // round corners apply.
            val isLast = index == 0 && infoViews.size == 1 || index == infoViews.size - 1
            // display on which corner should be corner radius should be applied
            setBackground(
                iconView,
                backgroundColor,
                index == 0,
                false,
                isLast,
                false
            )

            // adds the icon view to the mainLayout and applies constraints to either the
            // parent or the previous icon view, depending on if it is the
            // first icon view or not.
            mainLayout.addView(iconView)
            // The cast is valid only after addView converts the params into ConstraintLayout
            // params.
            val layoutParams = iconView.layoutParams as ConstraintLayout.LayoutParams
            if (previousIcon == null) {
                // anchors first iconView left/start of parent
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                // anchors to the right/ end of previous iconView
                // it assumed that iconViews are ordered from left to right
                layoutParams.startToEnd = previousIcon?.id!!
            }
            // always anchors the iconViews top to the top of the parent
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            iconView.layoutParams = layoutParams
            previousIcon = iconView
        }

        // creates the view which hold the info text and the view
        val infoTextLayout = createInfoTextLayout(
            fullWidthPopup,
            parent,
            infoText,
            "1/2"
        )

        // the same color as the background so the icon views will be integrated into the card
        val backgroundColor =
            ContextCompat.getColor(parent.context, R.color.background_section_cards)
        // The bottom left, top right and bottom right corners are rounded; the top left stays
        // square where it meets the leftmost icon above.
        setBackground(
            infoTextLayout,
            backgroundColor,
            false,
            true,
            true,
            true
        )
        // measures the layout, so it is able to create the cardView containing the icon views
        infoTextLayout.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        // adds the infoTextLayout to the main layout
        mainLayout.addView(infoTextLayout)
        // adds the constraints to the infoTextLayout
        val layoutParams = infoTextLayout.layoutParams as ConstraintLayout.LayoutParams
        // Child 0 is the first (leftmost) icon view; the info box hangs below it and is
        // start-aligned with it.
        layoutParams.startToStart = mainLayout.getChildAt(0).id
        layoutParams.topToBottom = mainLayout.getChildAt(0).id
        infoTextLayout.layoutParams = layoutParams

        // measures the mainLayout, so it is able to display it correctly
        mainLayout.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val popupWindow = createPopupWindow(
            mainLayout,
            fullWidthPopup,
            infoViews.first(),
            infoTextLayout,
            onDismiss
        )

        // The first icon's padded box is centred on the tracked view by shifting up and left by
        // half the padding, because the icon box is padding wider and taller than the view.
        popupWindow.showAtLocation(
            parent, Gravity.NO_GRAVITY,
            usedLocation!![0] - infoViews.first().imagePadding / 2,
            usedLocation!![1] - infoViews.first().imagePadding / 2
        )
    }

    /**
     * Builds one padded icon cell sized to the tracked view plus padding and reports the view's
     * screen location through setLocation before building anything.
     */
    private fun createIconView(
        usedInfoView: InfoView,
        parent: ViewGroup,
        setLocation: (IntArray) -> Unit
    ): LinearLayout {
        // The tracked view must already be laid out; otherwise the location and measured size are
        // zero and the popup lands in the corner.
        val location = IntArray(2)
        // gets the location of the info view on screen
        usedInfoView.view.getLocationOnScreen(location)
        setLocation.invoke(location)

        // creates the layout which holds the image of the iconView
        val iconView = LinearLayout(parent.context).apply {
            // generates a new id which enables linking views with each other
            this.id = View.generateViewId()
            // The cell is padding larger than the tracked view in each direction so the icon
            // frames it.
            this.layoutParams = LinearLayout.LayoutParams(
                usedInfoView.view.measuredWidth + usedInfoView.imagePadding,
            usedInfoView.view.measuredHeight + usedInfoView.imagePadding
            )
            // stacks the image and the description vertically
            this.orientation = LinearLayout.VERTICAL
            // ensures that the content is centered in the layout
            this.gravity = Gravity.CENTER
        }

        // creates the icon image by extracting it from the given resources
        val iconImage = ImageView(parent.context).apply {
            // sets the image resource
            this.setImageResource(usedInfoView.imageResource)
            this.layoutParams =
                LinearLayout.LayoutParams(
                    usedInfoView.imageWidth,
                    usedInfoView.imageHeight
                ).apply {
                    // ensures that the image is centered in the layout
                    this.gravity = Gravity.CENTER
                    // A raw pixel offset, not dp, so the gap varies with screen density.
                    this.topMargin = 5
                }
            // ensures that the icon has the same color as the icons of the bottom navigation
            this.setColorFilter(
                ContextCompat.getColor(this.context, R.color.bottomnav_icons_selected),
                PorterDuff.Mode.MULTIPLY
            )
        }
        iconView.addView(iconImage)

        // A cell without a description holds only the image.
        usedInfoView.imageDescription?.let {
            // creates a short description, as the image may not be clear at first sight
            val iconDescription = TextView(parent.context).apply {
                this.text = it
                this.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        this.gravity = Gravity.CENTER
                    }
                // sets the font where the description is displayed
                this.typeface = ResourcesCompat.getFont(parent.context, R.font.mabry_bold_pro)
                // ensures that the text has the same color as the bottom navigation
                this.setTextColor(
                    ContextCompat.getColor(
                        parent.context,
                        R.color.bottomnav_icons_selected
                    )
                )
                // ensures that the text is small
                this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            }
            iconView.addView(iconDescription)
        }

        return iconView
    }

    /**
     * This method creates a layout which can be used as an info box next to the icon views
     *
     * @param fullWidthPopup the width that should be used for the infoText
     * @param parent the view group, where all the views should be added
     * @param infoText the text which describes the views
     * @param pageInfoText the page information shown next to the info text
     *
     * @return ConstraintLayout, which can be later added to a constraint layout to build the onboarding
     *
     */
    private fun createInfoTextLayout(
        fullWidthPopup: Int,
        parent: ViewGroup,
        infoText: Spanned,
        pageInfoText: String
    ): ConstraintLayout {
        // creates a layout that hold the info text and the page information
        val infoTextLayout = ConstraintLayout(parent.context).apply {
            // sets the width and the height of the layout
            this.layoutParams = LinearLayout.LayoutParams(
                fullWidthPopup,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // converts from dp to px padding
            val dpPadding = this.resources.getDimensionPixelSize(R.dimen.quarterPadding)

            // The vertical padding reuses the card margin dimension, unlike the horizontal one.
            val dpMargin = this.resources.getDimensionPixelSize(R.dimen.card_margin)

            // applies the horizontal and vertical padding
            this.setPadding(dpPadding, dpMargin, dpPadding, dpMargin)
        }

        val infoTextView = TextView(parent.context).apply {
            // generates a new id which enables linking views with each other
            this.id = View.generateViewId()
            this.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    this.gravity = Gravity.CENTER
                }
            // sets the font where the description is displayed
            this.typeface = ResourcesCompat.getFont(parent.context, R.font.mabry_regular_pro)
            // ensures that the text has the same color as the bottom navigation
            this.setTextColor(
                ContextCompat.getColor(
                    parent.context,
                    R.color.bottomnav_icons_selected
                )
            )
            // sets the text size
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)

            this.text = infoText
        }
        infoTextLayout.addView(infoTextView)

        val infoPageNumber = TextView(parent.context).apply {
            // generates a new id which enables linking views with each other
            this.id = View.generateViewId()
            this.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    this.gravity = Gravity.BOTTOM
                }
            // sets the font where the description is displayed
            this.typeface = ResourcesCompat.getFont(parent.context, R.font.mabry_regular_pro)
            // ensures that the text has the same color as the bottom navigation
            this.setTextColor(
                ContextCompat.getColor(
                    parent.context,
                    R.color.bottomnav_icons_selected
                )
            )
            // ensures that the text is small
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            // converts from dp to px padding
            val dpPadding = this.resources.getDimensionPixelSize(R.dimen.eighthPadding)
            // Padding only on the end side keeps the page number off the rounded edge.
            this.setPadding(0, 0, dpPadding, 0)
            this.text = pageInfoText
        }
        infoTextLayout.addView(infoPageNumber)

        //adds the constraints
        val textViewLayoutParam = infoTextView.layoutParams as ConstraintLayout.LayoutParams
        textViewLayoutParam.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        textViewLayoutParam.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        textViewLayoutParam.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        textViewLayoutParam.endToStart = infoPageNumber.id
        // Width 0 means match constraints: the text fills the space between the parent start and
        // the page number.
        textViewLayoutParam.width = 0
        infoTextView.layoutParams = textViewLayoutParam

        val pageNumberLayoutParam = infoPageNumber.layoutParams as ConstraintLayout.LayoutParams
        pageNumberLayoutParam.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        pageNumberLayoutParam.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // With startToEnd on both sides this forms a chain that keeps the page number at the end.
        pageNumberLayoutParam.startToEnd = infoTextView.id
        infoPageNumber.layoutParams = pageNumberLayoutParam

        return infoTextLayout
    }

    /**
     * This method creates the popup window; onDismiss will be triggered every time the popup window is closed
     *
     * @param mainLayout should contain the icon views and the info text
     * @param fullWidthPopup the width that should be used for the infoText
     * @param usedInfoView the info view used to size the popup window
     * @param infoTextLayout is the layout containing the infoText
     * @param onDismiss which should be triggered on dismiss
     *
     * @return PopupWindow
     */
    private fun createPopupWindow(
        mainLayout: ConstraintLayout,
        fullWidthPopup: Int,
        usedInfoView: InfoView,
        infoTextLayout: ConstraintLayout,
        onDismiss: () -> Unit
    ): PopupWindow {
        // The height is the first info view's height plus the info box plus the full padding,
        // matching one icon row of padded size; icons with a description taller than that would be
        // clipped. The last argument makes the popup focusable so outside touches and back dismiss
        // it.
        val popupWindow = PopupWindow(
            mainLayout,
            fullWidthPopup + usedInfoView.imagePadding / 2,
            usedInfoView.view.measuredHeight + infoTextLayout.measuredHeight + usedInfoView.imagePadding,
            true
        )
        // Tapping anywhere in the onboarding content closes it, which also runs the dismiss
        // listener.
        mainLayout.setOnClickListener {
            popupWindow.dismiss()
        }
        // A dismiss from clearPopUpWindow skips onDismiss once and restores the flag; every other
        // dismiss (tap, back, outside touch) calls onDismiss.
        popupWindow.setOnDismissListener {
            currentPopupWindow = null
            if (triggerOnDismiss) {
                onDismiss.invoke()
            } else {
                triggerOnDismiss = true
            }
        }
        // Remembered so clearPopUpWindow can close it; a second create call replaces the reference
        // without dismissing the earlier popup.
        currentPopupWindow = popupWindow
        return popupWindow
    }

    /**
     * Builds a rectangle with chosen rounded corners. GradientDrawable expects eight values, an x
     * and y radius per corner, in the order top left, top right, bottom right, bottom left; so the
     * adds below follow that order, not the parameter order.
     */
    private fun setBackground(
        view: View,
        backgroundColor: Int,
        leftTopCornerRadius: Boolean,
        leftBottomCornerRadius: Boolean,
        rightTopCornerRadius: Boolean,
        rightBottomCornerRadius: Boolean
    ) {
        // A raw pixel radius, not converted from dp.
        val cornerRadius = 10F
        val radii = mutableListOf<Float>()
        if (leftTopCornerRadius) {
            radii.add(cornerRadius)
            radii.add(cornerRadius)
        } else {
            radii.add(0F)
            radii.add(0F)
        }
        if (rightTopCornerRadius) {
            radii.add(cornerRadius)
            radii.add(cornerRadius)
        } else {
            radii.add(0F)
            radii.add(0F)
        }
        if (rightBottomCornerRadius) {
            radii.add(cornerRadius)
            radii.add(cornerRadius)
        } else {
            radii.add(0F)
            radii.add(0F)
        }
        if (leftBottomCornerRadius) {
            radii.add(cornerRadius)
            radii.add(cornerRadius)
        } else {
            radii.add(0F)
            radii.add(0F)
        }
        view.background = GradientDrawable().apply {
            this.shape = GradientDrawable.RECTANGLE
            this.cornerRadii = radii.toFloatArray()
            this.setColor(backgroundColor)
        }
    }

    /**
     * Data object which holds all relevant information of a view highlighted in the onboarding
     *
     * @property view the view that should be tracked in the onboarding
     * @property imageResource the id of the image that should be described
     * @property imageWidth the width of the image
     * @property imageHeight the height of the image
     * @property imagePadding the padding of the image
     * @property imageDescription if it is unclear from what the image displays,
     * a description can be set to clarify its purpose
     * (will be displayed directly below the image)
     */
    data class InfoView(
        val view: View,
        val imageResource: Int,
        val imageWidth: Int,
        val imageHeight: Int,
        val imagePadding: Int,
        val imageDescription: String?,
    )
}
