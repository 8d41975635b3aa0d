/*
 * Holds the explanation text view of the header row that bindPurposeExplanation fills and styles.
 */
package app.ui.adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.IabLayoutBinding

class HeaderViewHolder(itemBinding: IabLayoutBinding) : RecyclerView.ViewHolder(itemBinding.root) {
    var purposeExplanationText: TextView = itemBinding.pmPurposeExplanationText
        private set
}
