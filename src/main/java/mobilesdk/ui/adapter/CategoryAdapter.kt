/*
 * Shows a list of categories, each row a bold title with an optional start icon and a tinted
 * arrow, an optional tip line, and an HTML description that is hidden until the title is tapped.
 * onCreateViewHolder stores the parent's context, and toggleDescription later reads it with a
 * non-null assertion to load arrow drawables. onBindViewHolder styles every view from the
 * constructor fonts and colours and from ConsentHelper's uiConfig and localization. Expanded state
 * lives only in each row's view visibility, not in the category data.
 */
package mobilesdk.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.StackDetailsBinding
import app.consent.ConsentHelper
import app.consent2.HtmlFormatter
import app.style.ViewStyles
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.Description

class CategoryAdapter(
    private var categories: List<Category>,
    private val titleTextColor: String?,
    private val descTextColor: String?,
    private val regularFontName: String,
    private val boldFontName: String
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    /**
     * Set on each onCreateViewHolder call; rows can only be tapped after a holder exists, so
     * toggleDescription always finds it set.
     */
    private var context: Context? = null
    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        context = parent.context
        val itemBinding = StackDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Binding is the only place styling happens, so every attribute is reapplied on each bind
        // to clear what a recycled view held.
        val category = categories[position]

        ViewStyles.applyTextColorSafe(holder.nameView, titleTextColor)
        ViewStyles.applyCustomFont(holder.nameView, boldFontName)
        holder.nameView.text = category.name

        // Stacks get no start icon
        val icons: Int = if (category.isStack) 0 else category.iconResource
        val endIcon: Int = R.drawable.lr_privacy_manager_ic_arrow_down

        ViewStyles.applyIconsById(holder.nameView, icons, endIcon)

        // TextView keeps its compound drawables as left, top, right, bottom, so index 0 is the
        // start icon and index 2 is the arrow.
        val compoundDrawables = holder.nameView.compoundDrawables
        if (compoundDrawables.isNotEmpty()) {

            val startDrawable = holder.nameView.compoundDrawables[0]
            val endDrawable = holder.nameView.compoundDrawables[2]

            startDrawable?.let {
                val wrappedDrawable = DrawableCompat.wrap(it)
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // configured colours must be valid hex such as "#ff8b00".
                val startIconTint = ConsentHelper.instance.uiConfig?.paragraphFontColor ?: "#ffffff"
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(startIconTint))
            }

            endDrawable?.let {
                val wrappedDrawable = DrawableCompat.wrap(it)
                val arrowIconTint = ConsentHelper.instance.uiConfig?.accentFontColor ?: "#ff8b00"
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(arrowIconTint))
            }
        }

        // Requires every category to have at least one child item, with the first being a
        // Description; otherwise the index or the cast throws.
        val description = categories[position].childItems[0] as Description

        ViewStyles.applyCustomFont(holder.tipView, regularFontName)

        // A null, empty or whitespace-only tip hides the tip view entirely.
        if (description.tip.isNullOrBlank().not()) {
            holder.tipView.visibility = View.VISIBLE
            ViewStyles.applyTextColorSafe(holder.tipView, ConsentHelper.instance.uiConfig?.tabTitleFontColor)
            holder.tipView.text =
                "${ConsentHelper.instance.langLocalization?.tip}\n${description.tip}"
        } else {
            holder.tipView.visibility = View.GONE
        }

        ViewStyles.applyTextColorSafe(holder.descView, descTextColor)
        ViewStyles.applyCustomFont(holder.descView, regularFontName)
        ViewStyles.applyLinkTextColor(
            holder.descView,
            ConsentHelper.instance.uiConfig?.accentFontColor ?: "#ff8b00"
        )
        // LinkMovementMethod makes links in the spanned HTML clickable.
        holder.descView.movementMethod = LinkMovementMethod.getInstance()
        holder.descView.text = HtmlFormatter.toSpanned(description.text)

        // Each bind collapses the description, so a recycled row never shows another row's
        // expanded text.
        holder.descView.visibility = View.GONE

        holder.nameView.setOnClickListener {
            toggleDescription(holder, this@CategoryAdapter, it)
        }
    }

    inner class CategoryViewHolder(itemBinding: StackDetailsBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val descView: TextView = itemBinding.pmGroupDescTv
        val tipView: TextView = itemBinding.pmTipTv
        val nameView: TextView = itemBinding.tvGroupName

    }

    /**
     * Flips the description's visibility and swaps the arrow to match: a down arrow when
     * collapsed, an up arrow when expanded, both tinted with the accent colour.
     */
    private fun toggleDescription(holder: CategoryViewHolder, adapter: CategoryAdapter, view: View) {
        if (holder.descView.visibility == View.VISIBLE) {
            holder.descView.visibility = View.GONE
            ViewStyles.applyEndIcon(
                holder.nameView,
                ContextCompat.getDrawable(
                    adapter.context!!,
                    R.drawable.lr_privacy_manager_ic_arrow_down_white
                ), ConsentHelper.instance.uiConfig?.accentFontColor
            )
        } else {
            holder.descView.visibility = View.VISIBLE
            ViewStyles.applyEndIcon(
                holder.nameView, ContextCompat.getDrawable(
                    adapter.context!!,
                    R.drawable.lr_privacy_manager_ic_arrow_up
                ), ConsentHelper.instance.uiConfig?.accentFontColor
            )
        }
    }
}
