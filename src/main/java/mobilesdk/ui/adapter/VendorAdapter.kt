/*
 * Fills one vendor list from VendorAdapterItem entries, each drawn as one of four row kinds chosen
 * by its type: a title with a description, a publisher row, a vendor row with a switch, or a
 * purpose explanation header. getItemViewType feeds onCreateViewHolder, which picks the layout and
 * holder class, and onBindViewHolder casts the holder back by the same number, so those two
 * mappings must stay in step. onCreateViewHolder also stores the context that the bind helpers
 * receive with a non-null assertion.
 */
package mobilesdk.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding.IabLayoutBinding
import app.binding.PublisherItemBinding
import app.binding.SwitchGroupVendorsBinding
import app.binding.TitleLayoutBinding
import app.consent.ConsentHelper
import app.consent2.LinkClickListener
import app.ui.adapters.bindPublisher
import app.ui.adapters.GroupViewHolder
import app.ui.adapters.bindPurposeExplanation
import app.ui.adapters.HeaderViewHolder
import app.ui.adapters.DescriptionBinder
import app.ui.adapters.PublisherListener
import app.ui.adapters.SwitchListener
import app.ui.adapters.TitleDescriptionViewHolder
import app.ui.adapters.bindVendor
import app.ui.adapters.VendorGroupViewHolder
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.VendorAdapterItem
import com.selmemex.mobilesdk.model.configuration.UiConfig

class VendorAdapter(
    private var items: List<VendorAdapterItem>,
    private val publisherListener: PublisherListener,
    private val switchListener: SwitchListener,
    private val regularFontName: String,
    private val uiConfig: UiConfig,
    private val linkClickListener: LinkClickListener,
) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, which RecyclerView always calls before any bind of the
     * holder it returns.
     */
    private var context: Context? = null

    /**
     * Only replaces the list reference; no change notification is sent here, so the visible rows
     * change only once the adapter is told to refresh.
     */
    fun setItems(item: List<VendorAdapterItem>) {
        this.items = item
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // An item with a null type is shown as type 1, the title and description row.
        return items[position].type ?: 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        when (holder.itemViewType) {

            1 -> {
                // Without a name, the text becomes the HTML break-point string followed by the
                // localized legitimate-interest note.
                val description = items[position].name ?: run {
                    val breakPoint = context?.getString(R.string.html_break_point)
                    breakPoint + ConsentHelper.instance.langLocalization?.legitimateInterestNote
                }
                // Falls back to an empty title when the localization has no vendors title.
                val title = ConsentHelper.instance.langLocalization?.vendorsTitle ?: ""

                DescriptionBinder.bindDescription(
                    title,
                    description,
                    holder as TitleDescriptionViewHolder,
                    regularFontName,
                    uiConfig,
                    linkClickListener
                )
            }

            2 -> publisherListener.let {
                bindPublisher(
                    holder as GroupViewHolder,
                    it,
                    items[position],
                    context!!,
                    position,
                    regularFontName
                )
            }

            3 -> switchListener.let {
                bindVendor(
                    holder as VendorGroupViewHolder,
                    it,
                    items[position],
                    position,
                    context!!,
                    regularFontName
                )
            }

            // Unlike the other types, this row is not bound from its item; it takes only the
            // context, font and uiConfig.
            4 -> bindPurposeExplanation(
                holder as HeaderViewHolder,
                context!!,
                regularFontName,
                uiConfig,
                false
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): ViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(parent.context)

        // Any type other than 1, 2 or 3 gets the header layout, but onBindViewHolder binds only
        // type 4, so other numbers produce an unbound header.
        return when (itemType) {

            1 -> {
                val itemBinding = TitleLayoutBinding.inflate(inflater, parent, false)
                TitleDescriptionViewHolder(itemBinding)
            }

            2 -> {
                val itemBinding = PublisherItemBinding.inflate(inflater, parent, false)
                GroupViewHolder(itemBinding)
            }

            3 -> {
                val itemBinding = SwitchGroupVendorsBinding.inflate(inflater, parent, false)
                VendorGroupViewHolder(itemBinding)
            }

            else -> {
                val itemBinding = IabLayoutBinding.inflate(inflater, parent, false)
                HeaderViewHolder(itemBinding)
            }
        }
    }
}
