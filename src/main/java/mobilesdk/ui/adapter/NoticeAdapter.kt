/*
 * Lists consent notices as tappable title rows, using the given title colour and font name. Each
 * row's left and right icons are tinted from the shared UI config's paragraph colour. setNotices
 * replaces the list and redraws it. A tap passes the notice's position, listOf and id to the
 * NoticeClickListener given at construction.
 */
package mobilesdk.ui.adapter

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.consent.ConsentHelper
import app.style.ViewStyles
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.ConsentNotice

class NoticeAdapter(
    private val titleTextColor: String?,
    private val listener: NoticeClickListener,
    private val boldFontName: String
) : RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder>() {

    /**
     * Starts empty; getItemCount treats null as zero rows.
     */
    private var notices: List<ConsentNotice>? = mutableListOf()

    class NoticeViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: TextView = v.findViewById(R.id.tvGroupName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder =
        NoticeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.lr_privacy_manager_item_group_child_topics,
                    parent, false
                )
        )

    override fun getItemCount(): Int = notices?.size ?: 0

    fun setNotices(list: List<ConsentNotice>) {
        this.notices = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) {
        val notice = notices?.get(position)
        val tv = holder.titleView

        // Lets link spans in the title respond to taps.
        tv.movementMethod = LinkMovementMethod.getInstance()
        ViewStyles.applyTextColorSafe(tv, titleTextColor)
        tv.text = notice?.title
        ViewStyles.applyCustomFont(tv, boldFontName)

        // Icons are applied only when the notice has an icon resource; without one, no icon call
        // is made for this bind.
        notice?.iconResource?.let { iconResId ->
            ViewStyles.applyIconsById(tv, iconResId, R.drawable.lr_privacy_manager_ic_arrow_right)
        }

        // compoundDrawables is ordered left, top, right, bottom, so indexes 0 and 2 are the left
        // and right icons.
        val drawables = tv.compoundDrawables

        if (drawables.isNotEmpty()) {
            // Tinted only when the config's paragraph colour is non-blank; Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            drawables[0]?.let { start ->
                if (!(ConsentHelper.instance.uiConfig?.paragraphFontColor.isNullOrBlank())) {
                    val wrapped = DrawableCompat.wrap(start)
                    DrawableCompat.setTint(
                        wrapped,
                        Color.parseColor(ConsentHelper.instance.uiConfig?.paragraphFontColor)
                    )
                }
            }

            // Applies the same tint rule to the right-hand icon.
            drawables[2]?.let { end ->
                if (!(ConsentHelper.instance.uiConfig?.paragraphFontColor.isNullOrBlank())) {
                    val wrapped = DrawableCompat.wrap(end)
                    DrawableCompat.setTint(
                        wrapped,
                        Color.parseColor(ConsentHelper.instance.uiConfig?.paragraphFontColor)
                    )
                }
            }
        }

        // Fires only when the row has a notice, and passes its fields rather than the notice
        // itself.
        tv.setOnClickListener {
            notice?.let {
                listener.onItemClicked(it.position, it.listOf, it.id)
            }
        }
    }

    /**
     * Implemented by the caller to react to a notice tap.
     */
    interface NoticeClickListener {
        fun onItemClicked(position: Int, listOf: Int, id: Int)
    }
}
