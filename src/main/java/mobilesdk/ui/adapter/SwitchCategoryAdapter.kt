/*
 * Binds a list of SwitchCategory rows into a RecyclerView, where each row shows a name and,
 * depending on the row's type and on whether the adapter serves the purpose list screen, either a
 * toggle switch, a status text or a bulleted entry. Callers pass the list with setCategories,
 * which replaces it and redraws every row. onCreateViewHolder stores the parent's context, which
 * onBindViewHolder then uses for strings, dimensions and theme lookups, while localized labels and
 * colors come from the shared ConsentHelper.instance. Taps on a row or on its switch reach the
 * optional SwitchItemListener with the row position, the item's type and its id.
 */
package mobilesdk.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwitchGroupParentBinding
import app.consent.ConsentHelper
import app.style.ViewStyles
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.SwitchCategory

/**
 * A null listener makes taps do nothing, since both notify methods call it through a safe call;
 * titleTextColor colors row names and, on the purpose list screen, the ripple.
 */
class SwitchCategoryAdapter(
    private val onSwitchItemClickedListener: SwitchItemListener?,
    private val titleTextColor: String?,
    private val isPurposeListScreen: Boolean = false,
    private val boldFontName: String,
    private val regularFontName: String
) : RecyclerView.Adapter<SwitchCategoryAdapter.SwitchCategoryViewHolder>() {

    /**
     * Starts empty and setCategories only ever assigns a non-null list, yet getItemCount still
     * counts a null list as zero rows.
     */
    private var categories: List<SwitchCategory>? = emptyList()
    /**
     * Set when a view holder is created; until then the context-based lookups in binding fall back
     * to defaults or are skipped.
     */
    private var context: Context? = null

    /**
     * Keeps the passed list itself rather than a copy and redraws every row, so later changes to
     * that list show only after another notify.
     */
    fun setCategories(list: List<SwitchCategory>){
        categories = list
        notifyDataSetChanged()
    }

    /**
     * In both callbacks the listOf argument receives the item's type, not a list index, and id
     * receives the item's id.
     */
    interface SwitchItemListener {
        fun onSwitchItemClicked(position: Int, listOf: Int, id: Int)
        fun onItemNameClicked(position: Int, listOf: Int, id: Int)
    }

    class SwitchCategoryViewHolder(itemBinding: SwitchGroupParentBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        val nameView: TextView = itemBinding.groupNameTv
        val switchTextView: TextView = itemBinding.groupSwitchTv
        val switchCompat: SwitchCompat = itemBinding.groupSwitch
        val layout: ConstraintLayout = itemBinding.groupLayout
    }

    // Whether the category name is shown followed by an asterisk
    private fun shouldShowAsterisk(item: SwitchCategory): Boolean {
        // True when the type and id match one of the listed pairs: type 99 with id 5 passes
        // because 5 < 12, type 99 with id 12 fails, and type 101 passes for any id below 24 and
        // also for any item that is not custom.
        return (item.type == 101
                && !item.isCustom)
                || (item.type == 101
                && (item.id < 24))
                || (item.type == 97
                && (item.id < 24))
                || (item.type == 98
                && (item.id < 24))
                || (item.type == 99
                && (item.id < 12))
                || (item.type == 100
                && (item.id < 12))
    }

    /**
     * One LeadingMarginSpan covers the whole text: the first line is indented by marginFirstLine
     * pixels and every wrapped line by marginNextLines.
     */
    private fun createIndentedText(text: String, marginFirstLine: Int, marginNextLines: Int): SpannableString {
        val result = SpannableString(text)
        result.setSpan(
            LeadingMarginSpan.Standard(marginFirstLine, marginNextLines), 0, text.length, 0)
        return result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchCategoryViewHolder {
        context = parent.context
        val itemBinding = SwitchGroupParentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SwitchCategoryViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return categories?.size ?: 0
    }

    override fun onBindViewHolder(
        holder: SwitchCategoryViewHolder,
        position: Int
    ) {
        // With no list, the holder is left as it was.
        val item = categories?.get(position) ?: return

        // Type 104 rows are bulleted, indented entries with no switch and no click listeners, so
        // listeners left on a recycled row are cleared.
        if (item.type == 104) {

            holder.nameView.maxLines = 2
            val newText: String = "     \u2022     ${item.name}"
            holder.nameView.text = newText
            // With margins 0 and 50, the first line starts at the bullet and a wrapped second line
            // starts 50 pixels in.
            holder.nameView.text = createIndentedText(newText, 0, 50)

            // Fall back to 10 and 8 pixels when no context has been stored.
            val iconSize = context?.resources?.getDimension(R.dimen.lr_privacy_manager_small_padding_disclosures)?.toInt() ?: 10
            val paddingPixel = context?.resources?.getDimension(R.dimen.lr_privacy_manager_small_padding)?.toInt() ?: 8

            holder.nameView.setPadding(iconSize, 0,0, paddingPixel)

            holder.switchCompat.visibility = View.GONE
            holder.switchTextView.visibility = View.GONE
            holder.layout.setOnClickListener(null)
            holder.switchCompat.setOnClickListener(null)

            ViewStyles.applyTextColorSafe(holder.nameView, titleTextColor)
            ViewStyles.applyIconsById(holder.nameView, item.iconResource, 0)
        } else {
            holder.switchTextView.visibility = View.VISIBLE
            // The asterisk form comes from a formatted string resource; with no stored context the
            // name text becomes null.
            val nameText = if (shouldShowAsterisk(item)) { context?.getString(R.string.asterisk, item.name) } else item.name
            holder.nameView.text = nameText

            if (isPurposeListScreen) {
                if (item.showSwitch) {
                    holder.switchCompat.visibility = View.VISIBLE
                    holder.switchTextView.text = ""
                    holder.switchCompat.isChecked = item.isTurned
                    // Returning true for move events consumes them, so the switch never sees
                    // drags, while down and up events still reach it and its click listener.
                    holder.switchCompat.setOnTouchListener { _, event: MotionEvent? -> isMoveEvent(holder.switchCompat, event) }
                    context?.let { ViewStyles.applySwitchStyle(holder.switchCompat, ViewStyles.isNightMode(it), it) }
                } else {
                    holder.switchCompat.visibility = View.GONE
                    holder.switchTextView.text = ""
                    // Without a switch, locked items show the always-on label and all others show
                    // empty text.
                    if (item.isLocked)
                        holder.switchTextView.text = ConsentHelper.instance.langLocalization?.alwaysOn
                }
            } else {
                // On the other screen, types 97 and 99 show no status text; every other type shows
                // always-on when locked or when it has no switch, and otherwise the on or off
                // label matching isTurned.
                if (item.type == 99
                    || item.type == 97) {
                    holder.switchTextView.text = ""
                } else {
                    holder.switchTextView.text = when {
                        item.isLocked -> ConsentHelper.instance.langLocalization?.alwaysOn
                        item.showSwitch -> {
                            if (item.isTurned) {
                                ConsentHelper.instance.langLocalization?.on
                            } else {
                                ConsentHelper.instance.langLocalization?.off
                            }
                        }
                        else -> ConsentHelper.instance.langLocalization?.alwaysOn
                    }
                }
                holder.switchCompat.visibility = View.GONE
            }

            ViewStyles.applyTextColorSafe(holder.nameView, titleTextColor)
            ViewStyles.applyIconsById(holder.nameView, item.iconResource, 0)

            // compoundDrawables holds four slots and index 0 is the left one; tinting happens only
            // when a paragraph font color is configured.
            if (holder.nameView.compoundDrawables.isNotEmpty()) {
                var drawableLeft = holder.nameView.compoundDrawables[0]
                if (drawableLeft != null && !ConsentHelper.instance.uiConfig?.paragraphFontColor.isNullOrBlank()) {
                    drawableLeft = DrawableCompat.wrap(drawableLeft)
                    DrawableCompat.setTint(drawableLeft, Color.parseColor(ConsentHelper.instance.uiConfig?.paragraphFontColor))
                }
            }

            // The whole row reports a name click and the switch reports a switch click; both
            // listeners are set again on every bind.
            holder.layout.setOnClickListener { view: View ->
                this.notifyItemNameClicked(position, item, view)
            }
            holder.switchCompat.setOnClickListener { view: View ->
                this.notifySwitchItemClicked(position, item, view)
            }

            ViewStyles.applyCustomFont(holder.nameView, boldFontName)
            ViewStyles.applyCustomFont(holder.switchTextView, regularFontName)
            ViewStyles.applyTextColorSafe(holder.switchTextView, ConsentHelper.instance.uiConfig?.paragraphFontColor)

            // Only purpose list rows get the theme's selectable background as foreground, followed
            // by a ripple colored with the title color.
            if (isPurposeListScreen && context != null) {
                val value = TypedValue()
                context?.theme?.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
                holder.layout.foreground = value.resourceId.let { context?.let { it1 -> ContextCompat.getDrawable(it1, it) } }
                ViewStyles.applyRippleColor(holder.layout, titleTextColor)
            }
            // Purpose list rows get a right arrow on the status text; other rows pass 0 for that
            // side.
            ViewStyles.applyIconsById(holder.switchTextView, 0, if (isPurposeListScreen) R.drawable.lr_privacy_manager_ic_arrow_right else 0)

            if (holder.switchTextView.compoundDrawables.isNotEmpty()) {
                // Index 2 is the right slot, where the arrow was placed.
                var drawableRight = holder.switchTextView.compoundDrawables[2]
                if (drawableRight != null && !ConsentHelper.instance.uiConfig?.paragraphFontColor.isNullOrBlank()) {
                    drawableRight = DrawableCompat.wrap(drawableRight)
                    DrawableCompat.setTint(drawableRight, Color.parseColor(ConsentHelper.instance.uiConfig?.paragraphFontColor))
                }
            }
            // Type 98 uses the accessibilityBooleanLI text, types 96, 97, 99, 100 and 101 use
            // accessibilityBooleanConsent, and any other type or missing localization gives empty
            // text.
            holder.switchCompat.contentDescription = when(item.type) {
                97,
                99 -> ConsentHelper.instance.langLocalization?.accessibilityBooleanConsent ?: ""

                98 -> ConsentHelper.instance.langLocalization?.accessibilityBooleanLI ?: ""

                96,
                100,
                101  -> ConsentHelper.instance.langLocalization?.accessibilityBooleanConsent ?: ""

                else -> ""
            }
        }
    }

    private fun notifySwitchItemClicked(position: Int, item: SwitchCategory, view:
    View) {
        // Only position, type and id reach the listener; the view is not passed on.
        onSwitchItemClickedListener?.onSwitchItemClicked(position, item.type, item.id)
    }

    private fun notifyItemNameClicked(position: Int, item: SwitchCategory, view: View) {
        onSwitchItemClickedListener?.onItemNameClicked(position, item.type, item.id)
    }

    private companion object {
        /**
         * True only for ACTION_MOVE; a null event gives false because the safe call yields null,
         * which never equals the constant.
         */
        fun isMoveEvent(switch: View, event: MotionEvent?): Boolean {
            return event?.actionMasked == MotionEvent.ACTION_MOVE
        }
    }
}
