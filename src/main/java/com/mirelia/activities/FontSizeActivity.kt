/*
 * Lets the user choose a text size offset with a seek bar and previews it on a sample title, lead
 * and body text. The stored setting is read from the default shared preferences and turned into a
 * pixel offset by FontUtil. That offset is added to each sample's size, and the setting is written
 * back on every seek bar change. The three dimension fields are the base sizes that each change
 * adds its offset to, so repeated moves never accumulate.
 */
package com.mirelia.activities

import android.os.Bundle
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.MenuItem
import android.widget.SeekBar
import com.mirelia.R
import com.mirelia.core.manager.TrackingManager
import com.mirelia.databinding.ActivityFontsizeBinding
import com.mirelia.util.FontUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FontSizeActivity : Hilt_FontSizeActivity() {
    /**
     * Resolved lazily on first use, once the activity's resources are available.
     */
    val titleDefaultSize by lazy{ resources.getDimension(R.dimen.titleSize)}
    val leadDefaultSize by lazy{ resources.getDimension(R.dimen.leadSize)}
    val textDefaultSize by lazy { resources.getDimension(R.dimen.articleTextSize)}

    private lateinit var binding: ActivityFontsizeBinding
    @Inject lateinit var trackingManager: TrackingManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFontsizeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.title_activity_fontsize)
        supportActionBar?.setDisplayShowTitleEnabled(true)


        val savedSize = PreferenceManager.getDefaultSharedPreferences(this).getInt(FontUtil.FONT_SIZE_SETTING, FontUtil.DEFAULT)

        // At startup the offset is added to the size the layout already set. For example, a 20px
        // view with a 4px offset becomes 24px.
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.tvTitle.textSize + FontUtil.convertFontSize(this, savedSize))
        binding.tvLead.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.tvLead.textSize + FontUtil.convertFontSize(this, savedSize))
        binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.tvText.textSize + FontUtil.convertFontSize(this, savedSize))

        // Set before the listener is attached, so restoring the saved value does not trigger a
        // write back.
        binding.sbSize.progress = savedSize
        binding.sbSize.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val diffSize = FontUtil.convertFontSize(this@FontSizeActivity, progress)
                // The base here is the dimension resource, not the current view size, so a 20px
                // title at a 4px offset is 24px however often the bar moves.
                binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleDefaultSize + diffSize)
                binding.tvLead.setTextSize(TypedValue.COMPLEX_UNIT_PX, leadDefaultSize + diffSize)
                binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDefaultSize + diffSize)
                // commit() writes synchronously on every change, including changes not made by the
                // user, because fromUser is not checked.
                PreferenceManager.getDefaultSharedPreferences(this@FontSizeActivity).edit().putInt(FontUtil.FONT_SIZE_SETTING, progress).commit()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })
    }


    override fun onResume() {
        super.onResume()
        // Reports the screen each time it becomes visible again.
        trackingManager.setCurrentScreenName(this, "schriftgroesse_einst")
        trackingManager.trackUserPage("schriftgroesse_einst", "settings")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
                // Returning false leaves every other menu item unhandled here.
                return false
            }
        }
    }

}
