/*
 * Caches the views of one publisher row for bindPublisher. The consent-all text and the
 * third-party text sit directly in the row binding. The name, arrow text, switch, always-on label
 * and the container come from the nested publisher layout binding.
 */
package app.ui.adapters

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.PublisherItemBinding

class GroupViewHolder(itemBinding: PublisherItemBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {
    var consentAllText: TextView = itemBinding.pmVlConsentAllTv
        private set
    var publisherNameText: TextView = itemBinding.pmVlPublisherLayout.tvGroupName
        private set
    var publisherSwitchText: TextView = itemBinding.pmVlPublisherLayout.tvGroupSwitch
        private set
    var thirdPartyText: TextView = itemBinding.pmVlThirdPartyTv
        private set
    var consentSwitch: SwitchCompat = itemBinding.pmVlPublisherLayout.swGroup
        private set
    /**
     * The root of the nested layout, which bindPublisher uses as the row's click target and ripple
     * surface.
     */
    var publisherLayout: LinearLayout = itemBinding.pmVlPublisherLayout.root
        private set
    var alwaysOnText: TextView = itemBinding.pmVlPublisherLayout.tvPurposeAlwaysOn
        private set
}
