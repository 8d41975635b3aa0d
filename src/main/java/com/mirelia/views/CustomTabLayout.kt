/*
 * Extends TabLayout to give every tab an inflated custom view and to colour that view's text by
 * selection state. While attached, the layout listens to its own tab events. Each add path, and
 * also getTabAt, fills in a missing custom view from custom_tab_indicator. Selected and reselected
 * tabs colour the android.R.id.text1 TextView blue, and unselected tabs colour it blackTransp.
 */
package com.mirelia.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mirelia.R
import com.google.android.material.tabs.TabLayout

class CustomTabLayout : TabLayout, TabLayout.OnTabSelectedListener {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows attachment, so no tab events are handled while detached; removal
        // happens before super.onDetachedFromWindow().
        addOnTabSelectedListener(this)
    }

    override fun onDetachedFromWindow() {
        removeOnTabSelectedListener(this)
        super.onDetachedFromWindow()
    }

    /**
     * Also fills in the custom view on lookup, so tabs that reached the layout without passing
     * through these addTab overrides still get one.
     */
    override fun getTabAt(index: Int): Tab? {
        val tab = super.getTabAt(index)
        setCustomViewOnTab(tab)
        return tab
    }

    override fun addTab(tab: Tab) {
        setCustomViewOnTab(tab)
        super.addTab(tab)
    }

    override fun addTab(tab: Tab, position: Int) {
        setCustomViewOnTab(tab)
        super.addTab(tab, position)
    }

    override fun addTab(tab: Tab, setSelected: Boolean) {
        setCustomViewOnTab(tab)
        super.addTab(tab, setSelected)
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        setCustomViewOnTab(tab)
        super.addTab(tab, position, setSelected)
    }

    private fun setCustomViewOnTab(tab: Tab?) {
        // Inflates only when the tab has no custom view, so an existing one is kept. For a null
        // tab the view is inflated but not assigned. The view is inflated without a parent, which
        // leaves it unattached until the tab places it.
        if (tab?.customView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            tab?.customView = inflater.inflate(R.layout.custom_tab_indicator, null)
        }
    }

    override fun onTabReselected(tab: Tab?) {
        // A reselected tab gets the selected colour again.
        onTabSelected(tab)
    }

    override fun onTabUnselected(tab: Tab?) {
        // If the custom view has no text1 TextView, the safe calls make this a no-op.
        val textView = tab?.customView?.findViewById<TextView>(android.R.id.text1)
        textView?.setTextColor(ContextCompat.getColor(context, R.color.blackTransp))
    }

    override fun onTabSelected(tab: Tab?) {
        val textView = tab?.customView?.findViewById<TextView>(android.R.id.text1)
        textView?.setTextColor(ContextCompat.getColor(context, R.color.blue))
    }
}
