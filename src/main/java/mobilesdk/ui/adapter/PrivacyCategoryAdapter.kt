/*
 * Binds a two-level expandable privacy list in which each group row is a Category header and each
 * child row shows one of its Description entries. A child row can also show an audit-id block, a
 * tip, and a nested list holding either the category's consent notices or its stack details.
 * Colors, fonts and localized text come mostly from ConsentHelper's shared uiConfig, configuration
 * and langLocalization, and are read at bind time. Notice clicks pass from NoticeAdapter through
 * the child holder to the ItemClickListener. Resetting the audit id goes through a TwoButtonDialog
 * whose confirm callback updates the id on screen.
 */
package mobilesdk.ui.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.consent.ConsentHelper
import app.consent2.LinkClickListener
import app.dialogs.TwoButtonDialog
import app.style.applyCustomFont
import app.style.applyEndIcon
import app.style.applyIconsById
import app.style.applyLinkTextColor
import app.style.applyTextColorSafe
import app.style.isNightMode
import app.style.setHtmlText
import com.selmemex.mobilesdk.LRPrivacyManager
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.ConsentNotice
import com.selmemex.mobilesdk.model.Description
import com.selmemex.mobilesdk.ui.expandablelist.model.ExpandableGroup
import com.selmemex.mobilesdk.util.CustomLinkActionTextView
import mobilesdk.ui.expandablelist.ExpandableChildViewHolder
import mobilesdk.ui.expandablelist.ExpandableGroupViewHolder

/**
 * itemList goes to the base adapter as its groups. The two nullable color strings style titles and
 * descriptions, and the two font names style regular and bold text.
 */
class PrivacyCategoryAdapter(
    val activity: Activity,
    itemList: List<Category>,
    private val titleTextColor: String?,
    private val descTextColor: String?,
    private val listener: ItemClickListener,
    private val regularFontName: String,
    private val boldFontName:String,
    val linkClickListener: LinkClickListener?
) : ExpandableCategoryAdapter<PrivacyCategoryAdapter.CategoryViewHolder, PrivacyCategoryAdapter.ChildViewHolder>(itemList) {

    /**
     * This is replaced on each child bind that has notices, so it refers only to the adapter from
     * the most recent such bind.
     */
    var noticeAdapter: NoticeAdapter? = null
    /**
     * This holds the CategoryAdapter from the most recent child bind with stack details, and stays
     * null until one happens.
     */
    private var stackAdapter: CategoryAdapter? = null

    override fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): CategoryViewHolder {
        // attachToRoot is false so the RecyclerView can attach the row itself.
        val categoryView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.lr_privacy_manager_item_group_parent, parent, false)
        return CategoryViewHolder(categoryView)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ChildViewHolder {
        val descView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.lr_privacy_manager_item_group_child, parent, false)
        return ChildViewHolder(descView)
    }

    override fun onBindGroupViewHolder(holder: CategoryViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?) {
        holder?.bind(group as Category)
    }

    override fun onBindChildViewHolder(
        holder: ChildViewHolder?,
        flatPosition: Int,
        group: ExpandableGroup<*>?,
        childIndex: Int
    ) {
        // Each child position belongs to a Category group whose items are Description objects.
        val item = group as Category
        val description = item.items[childIndex] as Description
        // Every child of a category gets the whole category's notice and stack lists. With two
        // descriptions, for example, both child rows show the same nested list. A null tip becomes
        // an empty string, which hides the tip row.
        holder?.bind(description.text,item.noticeList,item.stackDetailsList,item.isAudit,description.tip ?: "")
    }

    inner class CategoryViewHolder(itemView: View) : ExpandableGroupViewHolder(itemView) {

        private val titleView = itemView.findViewById<TextView>(R.id.tvGroupName)

        fun bind(category: Category) {
            titleView.applyTextColorSafe(titleTextColor)
            titleView.applyCustomFont(boldFontName)
            titleView.text = category.name
            // Screen readers hear the stack text for stacks and the topic text otherwise, or an
            // empty string when there is no localization.
            titleView.contentDescription = if(category.isStack){
                ConsentHelper.langLocalization?.accessibilityStackInfo ?: ""
            }else{
                ConsentHelper.langLocalization?.accessibilityTopic ?: ""
            }

            // Stacks pass 0 instead of their icon resource as the start icon. Every group gets the
            // down arrow at the end, which the expand and collapse hooks below swap.
            titleView.applyIconsById(if(category.isStack) 0 else category.iconResource, R.drawable.lr_privacy_manager_ic_arrow_down)

            if(titleView.compoundDrawables.isNotEmpty()){
                // TextView.compoundDrawables lists left, top, right and bottom, so index 0 is the
                // start icon slot and index 2 is the arrow slot.
                val startDrawable = titleView.compoundDrawables[0]
                val endDrawable = titleView.compoundDrawables[2]
                if (startDrawable != null) {
                    // Tinting happens only when a color is configured. A non-blank value must be
                    // something Color.parseColor accepts, or it throws IllegalArgumentException.
                    if(!ConsentHelper.uiConfig?.paragraphFontColor.isNullOrBlank()){
                        val wrapped = DrawableCompat.wrap(startDrawable)
                        DrawableCompat.setTint(wrapped, Color.parseColor(ConsentHelper.uiConfig?.paragraphFontColor))
                    }
                }
                if (endDrawable != null) {
                    if(!ConsentHelper.uiConfig?.accentFontColor.isNullOrBlank()){
                        val wrapped = DrawableCompat.wrap(endDrawable)
                        DrawableCompat.setTint(wrapped, Color.parseColor(ConsentHelper.uiConfig?.accentFontColor))
                    }
                }
            }
        }

        override fun onGroupExpanded() {
            super.onGroupExpanded()
            // Expanding switches the end icon to the up arrow, tinted with the accent color.
            // Collapsing puts the down arrow back.
            titleView.applyEndIcon(ContextCompat.getDrawable(activity, R.drawable.lr_privacy_manager_ic_arrow_up),
                ConsentHelper.uiConfig?.accentFontColor)
        }

        override fun onGroupCollapsed() {
            super.onGroupCollapsed()
            titleView.applyEndIcon(ContextCompat.getDrawable(activity, R.drawable.lr_privacy_manager_ic_arrow_down),
                ConsentHelper.uiConfig?.accentFontColor)
        }
    }

    /**
     * Acts as the NoticeClickListener for the nested NoticeAdapter it creates, so notice clicks
     * come back through this holder.
     */
    inner class ChildViewHolder(itemView: View) : ExpandableChildViewHolder(itemView),
        NoticeAdapter.NoticeClickListener {

        private val descriptionTv: CustomLinkActionTextView = itemView.findViewById(R.id.pmGroupDescTv)
        private val groupRecycler: RecyclerView = itemView.findViewById(R.id.pmGroupRv)
        private val auditLayout: ConstraintLayout = itemView.findViewById(R.id.pmGroupAuditLayout)
        private val auditTitleTv: TextView = itemView.findViewById(R.id.pmAuditTitleTv)
        private val resetTv: TextView = itemView.findViewById(R.id.pmAuditResetTv)
        private val copyTv: TextView = itemView.findViewById(R.id.pmAuditCopyTv)
        private val auditCodeTv: TextView = itemView.findViewById(R.id.pmAuditCodeTv)
        private val tipTv: TextView = itemView.findViewById(R.id.pmTipTv)

        /**
         * Fills the audit block, then the tip, then the description, and last chooses what the
         * nested list shows. Every visibility is set on both branches because holders are reused
         * for other rows.
         */
        fun bind(desc: String?, consentNoticeList: List<ConsentNotice>, stackDetailsList: List<Category>, isAudit:Boolean,tip:String) {
            if(isAudit){
                auditTitleTv.applyCustomFont(boldFontName)
                resetTv.applyCustomFont(regularFontName)
                copyTv.applyCustomFont(regularFontName)
                auditCodeTv.applyCustomFont(regularFontName)
                auditCodeTv.applyTextColorSafe(descTextColor)
                auditTitleTv.applyTextColorSafe(descTextColor)
                copyTv.applyTextColorSafe(ConsentHelper.uiConfig?.accentFontColor)
                resetTv.applyTextColorSafe(ConsentHelper.uiConfig?.accentFontColor)
                auditCodeTv.text = LRPrivacyManager.getAuditId()
                ConsentHelper.langLocalization?.let {
                    resetTv.setHtmlText(it.resetMyAuditId)
                    copyTv.setHtmlText(it.copyToClipboard)
                    auditTitleTv.text = it.myAuditId
                }
                auditLayout.visibility = View.VISIBLE
                copyTv.setOnClickListener {
                    // The copy reads auditCodeTv at click time, so an id changed by a reset is the
                    // one copied.
                    val clip: ClipData = ClipData.newPlainText("text", auditCodeTv.text)
                   val mgr = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    mgr?.setPrimaryClip(clip)

                    Toast.makeText(activity,ConsentHelper.langLocalization?.copyToClipboard, Toast.LENGTH_SHORT).show()
                }
                resetTv.setOnClickListener {
                    // Passing the code view lets the dialog's confirm callback write the new id
                    // straight into this row.
                    showResetAuditDialog(auditCodeTv)
                }
            }
            else
                auditLayout.visibility = View.GONE

            tipTv.applyCustomFont(regularFontName)
            if(tip.isNotBlank()) {
                tipTv.visibility = View.VISIBLE
                tipTv.applyTextColorSafe(ConsentHelper.uiConfig?.tabTitleFontColor)
                // The localized tip label goes on the first line and the tip text on the second.
                tipTv.text = String.format(
                    "%s\n%s", ConsentHelper.langLocalization?.tip, tip)
            }else
                tipTv.visibility = View.GONE

            descriptionTv.applyTextColorSafe(descTextColor)
            // A fixed hex color is used for links when no accent color is configured.
            descriptionTv.applyLinkTextColor(ConsentHelper.uiConfig?.accentFontColor ?: "#ff8b00")
            descriptionTv.applyCustomFont(regularFontName)
            descriptionTv.setHTMLText(desc)
            // Links get a click listener only when the adapter was given a LinkClickListener.
            linkClickListener?.let {
                descriptionTv.setLinkClickListener(it)
            }

            when {
                // Notices take priority: a category with both notices and stack details shows only
                // the notices.
                consentNoticeList.isNotEmpty() -> {
                    groupRecycler.layoutManager = LinearLayoutManager(activity)
                    // A new NoticeAdapter is built on every bind, with this holder as its click
                    // listener.
                    noticeAdapter = NoticeAdapter(titleTextColor,this, boldFontName)
                    groupRecycler.adapter = noticeAdapter
                    groupRecycler.visibility = View.VISIBLE

                    noticeAdapter?.setNotices(consentNoticeList)
                }
                stackDetailsList.isNotEmpty() -> {
                    // Stack rows use the paragraph color for both their colors. Their fonts come
                    // from the global configuration, not from this adapter's font names, and are
                    // empty strings when unset.
                    stackAdapter = CategoryAdapter(stackDetailsList, ConsentHelper.uiConfig?.paragraphFontColor,
                        ConsentHelper.uiConfig?.paragraphFontColor,
                        ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: "",
                        ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName ?: "")
                    groupRecycler.layoutManager = LinearLayoutManager(activity)
                    groupRecycler.adapter = stackAdapter
                    groupRecycler.visibility = View.VISIBLE
                }
                else -> {
                    // Hiding the list keeps a reused holder from still showing the previous row's
                    // nested items.
                    groupRecycler.visibility = View.GONE
                }
            }
        }

        override fun onItemClicked(parentAdapterPosition: Int, groupAdapterPosition: Int, actionId: Int) {
            // Positions and action id are passed to the adapter's listener unchanged.
            listener.onItemClicked(parentAdapterPosition, groupAdapterPosition, actionId)
        }

    }

    fun saveExpansion() {
        // Public entry point that stores the current expansion flags through the base class.
        saveExpandedStates()
    }

    /**
     * Shows nothing when no localization is loaded. Otherwise it builds a reset confirmation using
     * the dark-mode or normal-mode colors, based on the application context's night mode.
     */
    private fun showResetAuditDialog(auditTv:TextView) {
        val isNightMode = isNightMode(activity.applicationContext)
        val langLocalization = ConsentHelper.langLocalization

        langLocalization?.let { lang ->
            val title = lang.resetAuditIdDialogTitle
            val body = lang.resetAuditIdDialogBody
            val positiveText = lang.reset
            val negativeText = lang.cancel

            val accentColor = if (isNightMode) {
                ConsentHelper.configuration?.uiConfig?.darkMode?.accentFontColor
            } else {
                ConsentHelper.configuration?.uiConfig?.normalMode?.accentFontColor
            }

            val headerColor = if (isNightMode) {
                ConsentHelper.configuration?.uiConfig?.darkMode?.headerColor
            } else {
               ConsentHelper.configuration?.uiConfig?.normalMode?.headerColor
            }

            val dialog = TwoButtonDialog(
                activity,
                title,
                body,
                positiveText,
                negativeText,
                accentColor,
                headerColor
                , ConsentHelper.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: "",
                AuditResetCallback(auditTv)
            )

            dialog.window?.let {
                // The dialog window is sized to fill the screen and centered before show().
                it.setLayout(MATCH_PARENT, MATCH_PARENT)
                it.setGravity(Gravity.CENTER)
            }

            dialog.show()
        }
    }
    /**
     * A nested, not inner, class, so it keeps a reference only to the TextView and not to the
     * adapter.
     */
    class AuditResetCallback(private val auditTv:TextView) : TwoButtonDialog.PositiveListener{
        override fun onConfirm() {
            // The id is reset before it is read again, so the view shows the new value.
            LRPrivacyManager.resetAuditId()
            auditTv.text = LRPrivacyManager.getAuditId()
        }

    }

    /**
     * Receives notice clicks forwarded from each child row's onItemClicked.
     */
    interface ItemClickListener {
        fun onItemClicked(parentAdapterPosition: Int, groupAdapterPosition: Int, actionId: Int)
    }

    /**
     * Returns the stack adapter from the latest stack bind, or null if no child with stack details
     * has been bound yet.
     */
    fun getStackAdapterOrNull(): CategoryAdapter? {
        return stackAdapter
    }
}
