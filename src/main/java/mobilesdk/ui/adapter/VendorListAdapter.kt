/*
 * Drives a RecyclerView for a purpose or vendor detail page whose rows are VendorAdapterItem
 * entries, with each row's type choosing both the layout inflated in onCreateViewHolder and the
 * binder called in onBindViewHolder. Most binders read the row item, but the purpose switch row
 * (type 2), the explanation header (type 7) and the description row (type 1) are filled from
 * constructor values such as the item name, descriptions, switch visibility and initial and locked
 * states. setItems replaces the list and updateItems inserts or removes blocks of it, each
 * redrawing every row. onCreateViewHolder stores the parent context, which the type 2 and type 7
 * bindings require.
 */
package mobilesdk.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.IabLayoutBinding
import app.binding.OurPartnersBinding
import app.binding.PurposeSwitchBinding
import app.binding.ShowHideListBinding
import app.binding.TitleLayoutBinding
import app.binding.VendorViewBinding
import app.consent2.LinkClickListener
import app.ui.adapters.BackClickListener
import app.ui.adapters.DescriptionBinder
import app.ui.adapters.ExpandListener
import app.ui.adapters.bindExpandableTitle
import app.ui.adapters.ExpandableTitleViewHolder
import app.ui.adapters.VendorStatusViewHolder
import app.ui.adapters.bindPurposeExplanation
import app.ui.adapters.HeaderViewHolder
import app.ui.adapters.bindVendorName
import app.ui.adapters.GroupNameViewHolder
import app.ui.adapters.bindPurpose
import app.ui.adapters.PurposeViewHolder
import app.ui.adapters.TitleDescriptionViewHolder
import app.ui.adapters.VendorStatusBinder
import app.ui.adapters.bindGroup
import app.ui.adapters.GroupStatusViewHolder
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.VendorAdapterItem
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import com.selmemex.mobilesdk.model.configuration.UiConfig

/**
 * The initial switch states are var so the two setters can change them; a new value takes effect
 * the next time a type 2 row is bound.
 */
internal class VendorListAdapter(
    private val itemId: Int,
    private val itemListOf: Int,
    private val title: String?,
    private val itemName: String?,
    private val itemDesc: String?,
    private val itemDescLegal: String?,
    private val linkClickListener: LinkClickListener,
    private val localization: LangLocalization?,
    private val uiConfig: UiConfig?,
    private var items: MutableList<VendorAdapterItem>,
    private val switchListeners: BackClickListener,
    private val showHideListener: ExpandListener,
    private val regularFontName: String?,
    private val boldFontName: String?,
    private val consentSwitchVisibility: Boolean,
    private val legIntSwitchVisibility: Boolean,
    private var consentInitialState: Boolean,
    private var legIntInitialState: Boolean,
    private var isPurposeLocked: Boolean,
    private var isLegIntLocked: Boolean,

    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Assigned in onCreateViewHolder; the !! uses in binding hold because RecyclerView creates
         * a holder before binding it.
         */
        private var context: Context? = null

        /**
         * Keeps the caller's list itself, so later updateItems calls change that same list.
         */
        fun setItems(item: MutableList<VendorAdapterItem>){
            items = item
            notifyDataSetChanged()
        }

        /**
         * Shows or hides a block of rows. An index past the end appends the rows after the last row.
         */
        fun updateItems(list: List<VendorAdapterItem>, itemsShouldBeVisible: Boolean, indexFrom: Int){
            // With 5 rows and indexFrom 3 the block is inserted at positions 3 onward; indexFrom 5
            // and indexFrom 7 both add it after the last row.
            if (itemsShouldBeVisible){
                if (indexFrom <= items.size) {
                    items.addAll(indexFrom, list)
                } else {
                    items.addAll(list)
                }
            } else {
                // Hiding removes every row equal to any row in list, wherever it sits, regardless
                // of indexFrom.
                items.removeAll(list)
            }
            notifyDataSetChanged()
        }

            override fun getItemCount(): Int {
                return items.size
            }
            /**
             * A row with a null type maps to view type 0, which onCreateViewHolder handles in its
             * else branch and onBindViewHolder has no case for.
             */
            override fun getItemViewType(position: Int): Int {
                return items[position].type ?: 0
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Each cast below relies on onCreateViewHolder having built the matching holder
                // class for that view type.
                val type = holder.itemViewType
                when (type) {
                    // The purpose row does not read items[position]; it is built from constructor
                    // values and the current initial states.
                    2 -> bindPurpose(
                        itemListOf,
                        itemName,
                        itemDesc,
                        itemDescLegal,
                        holder as PurposeViewHolder,
                        context!!,
                        regularFontName,
                        boldFontName,
                        switchListeners,
                        localization,
                        uiConfig,
                        consentSwitchVisibility,
                        legIntSwitchVisibility,
                        consentInitialState,
                        legIntInitialState,
                        isPurposeLocked,
                        isLegIntLocked
                    )
                    // Group and vendor rows treat a null isTurned as off.
                    4 -> bindGroup(
                        holder as GroupStatusViewHolder,
                        items[position],
                        position,
                        regularFontName,
                        items[position].isTurned ?: false
                    )
                    6 -> VendorStatusBinder.bindVendor(
                        holder as VendorStatusViewHolder,
                        items[position],
                        position,
                        regularFontName,
                        items[position].isTurned ?: false,
                        itemListOf
                    )
                    7 -> bindPurposeExplanation(
                        holder as HeaderViewHolder,
                        context!!,
                        regularFontName,
                        uiConfig,
                        noMargins = false
                    )
                    // Types 5 and 8 share one layout and one binder.
                    5, 8 -> bindVendorName(holder as GroupNameViewHolder, items[position], regularFontName)
                    3 -> {
                        bindExpandableTitle(
                            holder as ExpandableTitleViewHolder,
                            boldFontName,
                            showHideListener,
                            uiConfig,
                            items[position].name ?: "",
                            items[position].id ?: 0,
                            items[position].contentDescription ?: ""
                        )
                    }
                    // A row with no name gets a fallback text built from the html_break_point
                    // string followed by the localized legitimate interest note.
                    1 ->
                        DescriptionBinder.bindDescription(
                            title,
                            items[position].name ?: StringBuilder("").append(context?.getString(R.string.html_break_point)).append(localization?.legitimateInterestNote).toString(),
                            holder as TitleDescriptionViewHolder, regularFontName, uiConfig,
                            linkClickListener
                        )
                }
            }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(parent.context)

        // Types 4 and 6 inflate the same vendor layout but wrap it in different holders; any
        // unlisted type inflates the switch group parent layout and binds it as an expandable
        // title holder.
        return when(viewType) {
            2 -> {
                val binding = PurposeSwitchBinding.inflate(inflater, parent, false)
                PurposeViewHolder(binding)
            }
            3 -> {
                val binding = ShowHideListBinding.inflate(inflater, parent, false)
                ExpandableTitleViewHolder(binding)
            }
            7 -> {
                val binding = IabLayoutBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            1 -> {
                val binding = TitleLayoutBinding.inflate(inflater, parent, false)
                TitleDescriptionViewHolder(binding)
            }
            4 -> {
                val binding = VendorViewBinding.inflate(inflater, parent, false)
                GroupStatusViewHolder(binding)
            }
            6 -> {
                val binding = VendorViewBinding.inflate(inflater, parent, false)
                VendorStatusViewHolder(binding)
            }
            5, 8 -> {
                val binding = OurPartnersBinding.inflate(inflater, parent, false)
                GroupNameViewHolder(binding)
            }
            else -> {
                val view = inflater.inflate(R.layout.lr_privacy_manager_switch_group_parent, parent, false)
                val binding = ShowHideListBinding.bind(view)
                return ExpandableTitleViewHolder(binding)
            }
        }
    }

    /**
     * Stores the value without notifying, so purpose rows already on screen keep their old state
     * until they are bound again.
     */
    fun setConsentInitialState(state: Boolean){
        consentInitialState = state
    }

    fun setLegIntInitialState(state: Boolean){
        legIntInitialState = state
    }
}
