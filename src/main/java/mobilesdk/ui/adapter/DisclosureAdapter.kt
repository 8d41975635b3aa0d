/*
 * Shows storage disclosures in a RecyclerView, one row each, styled with the colours and font
 * names passed to the constructor. setDisclosures replaces the list and redraws it.
 * onBindViewHolder then fills up to five labelled "Label: value" lines, hiding each one whose
 * value is missing. It also builds a collapsible child list of purpose names, looked up from the
 * shared ConsentHelper vendor list. The Context captured in onCreateViewHolder is reused to load
 * arrow icons while binding and toggling, and tapping a row's expandable title flips the child
 * list's visibility and swaps the arrow.
 */
package mobilesdk.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DisclosureItemBinding
import app.consent.ConsentHelper
import app.consent2.DurationFormatter
import app.style.ViewStyles
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.DisclosureType
import com.selmemex.mobilesdk.model.SwitchCategory
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import java.util.Locale

/**
 * paragraphFontColor and secondaryBackgroundColor are colour strings handed to ViewStyles, and
 * localization supplies each label; when localization is null every label becomes an empty string.
 * language picks the purpose translation and the locale of the duration formatter.
 */
internal class DisclosureAdapter(
    private val paragraphFontColor: String?,
    private val boldFontName: String,
    private val regularFontName: String,
    private val secondaryBackgroundColor: String?,
    private val localization: LangLocalization?,
    private val language: String
) : RecyclerView.Adapter<DisclosureAdapter.DisclosureViewHolder>() {

    /**
     * Nullable but starts empty; getItemCount treats null as zero rows.
     */
    private var disclosures: List<Disclosure>? = emptyList()
    /**
     * Holds the child adapter created by the most recent bind that had purposes.
     */
    private var childAdapter: SwitchCategoryAdapter? = null
    /**
     * Set from the parent in onCreateViewHolder and read with !! when loading arrow drawables.
     */
    private var context: Context? = null

    /**
     * Caches the binding's views once per inflated row, so binding does no view lookups.
     */
    class DisclosureViewHolder(itemBinding: DisclosureItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val container: ConstraintLayout = itemBinding.clDisclosureItem
        val identifierView: TextView = itemBinding.tvIdentifier
        val storageTypeView: TextView = itemBinding.tvStorageType
        val maxDurationView: TextView = itemBinding.tvMaxStorageDuration
        val refreshView: TextView = itemBinding.tvRefreshCookie
        val hostView: TextView = itemBinding.tvHost
        val expandableRoot: View = itemBinding.disclosureExpandableTitle.root
        val expandTitleView: TextView = itemBinding.disclosureExpandableTitle.tvExpandTitle
        val purposesRecycler: RecyclerView = itemBinding.rvPurposesGroup
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisclosureViewHolder {
        // Kept for the drawable lookups in onBindViewHolder and toggleExpanded.
        context = parent.context
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = DisclosureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DisclosureViewHolder(binding)
    }

    override fun getItemCount(): Int = disclosures?.size ?: 0

    fun setDisclosures(list: List<Disclosure>) {
        disclosures = list
        // Whole-list refresh with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DisclosureViewHolder, position: Int) {
        val disclosure = disclosures?.get(position)

        // Collects one child entry per purpose id; it stays empty when disclosure is null, so the
        // purposes section is hidden.
        val tempPurposes = ArrayList<SwitchCategory>()
        if (disclosure != null) {
            // Styling is reapplied on every bind because holders are recycled across rows.
            ViewStyles.applyTextColorSafe(holder.identifierView, paragraphFontColor)
            ViewStyles.applyTextColorSafe(holder.storageTypeView, paragraphFontColor)
            ViewStyles.applyTextColorSafe(holder.maxDurationView, paragraphFontColor)
            ViewStyles.applyTextColorSafe(holder.refreshView, paragraphFontColor)
            ViewStyles.applyTextColorSafe(holder.hostView, paragraphFontColor)
            ViewStyles.applyTextColorSafe(holder.expandTitleView, paragraphFontColor)

            ViewStyles.applyCustomFont(holder.identifierView, boldFontName)
            ViewStyles.applyCustomFont(holder.storageTypeView, boldFontName)
            ViewStyles.applyCustomFont(holder.maxDurationView, boldFontName)
            ViewStyles.applyCustomFont(holder.refreshView, boldFontName)
            ViewStyles.applyCustomFont(holder.hostView, boldFontName)
            ViewStyles.applyCustomFont(holder.expandTitleView, boldFontName)


            (holder.container.background?.current as? GradientDrawable)?.let {
                ViewStyles.applyShapeColor(it, secondaryBackgroundColor)
            }

            // identifier
            disclosure.identifier?.takeIf { !it.isNullOrEmpty() }?.let {
                // With a null localization the label is empty and the text reads ": value".
                holder.identifierView.text = formatBoldLabel(localization?.identifier ?: "", it)
                holder.identifierView.visibility = View.VISIBLE
            } ?: run { holder.identifierView.visibility = View.GONE }

            // type + cookie refresh
            disclosure.type?.name?.takeIf { !it.isNullOrEmpty() }?.let {
                // Turns the enum name into title case, e.g. COOKIE becomes "Cookie"; case
                // conversion uses the default locale, not the language parameter.
                val typeName = disclosure.type?.name?.lowercase(Locale.getDefault())?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } ?: ""
                holder.storageTypeView.text = formatBoldLabel(localization?.type ?: "", typeName)
                holder.storageTypeView.visibility = View.VISIBLE

                // The refresh line appears only for cookies whose refresh flag is known; a null
                // flag hides it even for a cookie.
                if (disclosure.type == DisclosureType.COOKIE && disclosure.cookieRefresh != null) {
                    holder.refreshView.visibility = View.VISIBLE
                    val refreshValue = if (disclosure.cookieRefresh == true)
                        localization?.refreshingCookieText ?: ""
                    else
                        localization?.notRefreshingCookieText ?: ""
                    holder.refreshView.text = formatBoldLabel(localization?.deviceStorageCookieRefresh ?: "", refreshValue)
                } else {
                    holder.refreshView.visibility = View.GONE
                }
            } ?: run {
                // A missing or empty type hides both the type line and the refresh line, since the
                // refresh line depends on the type.
                holder.storageTypeView.visibility = View.GONE
                holder.refreshView.visibility = View.GONE
            }

            // A zero or negative age is hidden just like a null one.
            disclosure.maxAgeSeconds?.let { maxAge ->
                if (maxAge > 0) {
                    // The duration is formatted in the locale built from language; a null result
                    // leaves an empty value after the label.
                    holder.maxDurationView.text = formatBoldLabel(
                        localization?.maxAgeSeconds ?: "",
                        DurationFormatter(Locale.forLanguageTag(language)).format(maxAge) ?: ""
                    )
                    holder.maxDurationView.visibility = View.VISIBLE
                } else {
                    holder.maxDurationView.visibility = View.GONE
                }
            } ?: run { holder.maxDurationView.visibility = View.GONE }

            // host
            disclosure.domain?.takeIf { !it.isNullOrEmpty() }?.let {
                holder.hostView.text = formatBoldLabel(localization?.domain ?: "", it)
                holder.hostView.visibility = View.VISIBLE
            } ?: run { holder.hostView.visibility = View.GONE }

            // purposes
            disclosure.purposes?.forEach { purposeId ->
                val purpose = ConsentHelper.instance.vendorList?.purposesList
                    ?.find { it.id == purposeId.toInt() }
                    ?.getTranslated(language)
                    ?.name
                // Each id is matched against the vendor list by its Int value and then translated.
                // With no list or no match the name is null, but the entry is still added, so the
                // child count equals the number of ids. Only the name varies between entries.
                tempPurposes.add(SwitchCategory(1, purpose, 0, false, false, 104))
            }
        }

        val tempPurpose = tempPurposes
        // The expandable section shows only when at least one purpose id was listed.
        if (tempPurpose.isNotEmpty()) {
            holder.expandTitleView.text = localization?.purposes ?: ""
            holder.expandTitleView.contentDescription = localization?.accessibilityDisclosurePurpose ?: ""

            // Starts with the down arrow, matching the collapsed child list set below.
            ViewStyles.applyEndIcon(
                holder.expandTitleView,
                ContextCompat.getDrawable(context!!, R.drawable.lr_privacy_manager_ic_arrow_down_white),
                ConsentHelper.instance.uiConfig?.accentFontColor
            )

            // Replaces any listener left by an earlier bind of this recycled holder.
            holder.expandableRoot.setOnClickListener { toggleExpanded(holder) }

            // A fresh child adapter is made on each bind; the field keeps only the latest one.
            childAdapter = SwitchCategoryAdapter(
                null,
                paragraphFontColor,
                boldFontName = boldFontName,
                regularFontName = regularFontName
            )
            holder.purposesRecycler.layoutManager = LinearLayoutManager(context)
            holder.purposesRecycler.adapter = childAdapter
            // Every bind starts collapsed, so a recycled row never inherits another row's expanded
            // state.
            holder.purposesRecycler.visibility = View.GONE
            holder.purposesRecycler.setHasFixedSize(false)
            // With nested scrolling off, the inner list does not scroll on its own inside the
            // outer list.
            holder.purposesRecycler.isNestedScrollingEnabled = false
            childAdapter?.setCategories(tempPurpose)
            holder.expandTitleView.visibility = View.VISIBLE
        } else {
            // Hides both the title and the list, so a recycled row drops the previous row's
            // purposes.
            holder.expandTitleView.visibility = View.GONE
            holder.purposesRecycler.visibility = View.GONE
        }
    }

    /**
     * Builds "bold: normal" with only the label in bold. For example, ("Type", "Cookie") gives
     * "Type: Cookie" with characters 0 to 4 bold. An empty boldText gives a zero-length span.
     */
    private fun formatBoldLabel(boldText: String, normalText: String): SpannableString {
        val raw = "$boldText: $normalText"
        val spannable = SpannableString(raw)
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            boldText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private fun toggleExpanded(holder: DisclosureViewHolder) {
        // The list's visibility is the only expansion state, and it is read back from the view.
        val newVisibility = if (holder.purposesRecycler.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        holder.purposesRecycler.visibility = newVisibility

        // The arrow points up when the list is now open and down when it is closed, tinted with
        // the accent colour.
        val iconRes = if (holder.purposesRecycler.visibility == View.VISIBLE)
            R.drawable.lr_privacy_manager_ic_arrow_up
        else
            R.drawable.lr_privacy_manager_ic_arrow_down_white

        ViewStyles.applyEndIcon(
            holder.expandTitleView,
            ContextCompat.getDrawable(context!!, iconRes),
            ConsentHelper.instance.uiConfig?.accentFontColor
        )
    }
}
