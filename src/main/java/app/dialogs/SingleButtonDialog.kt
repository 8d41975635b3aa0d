/*
 * Shows a full-screen modal that cannot be cancelled, with a title, a description and one action
 * button, built on the reset-id dialog layout with its cancel button hidden. The constructor
 * inflates the binding, styles the window and system bars from headerColor, then applies
 * regularFont and the accent color and wires the button. Tapping the button dismisses the dialog,
 * which releases the binding, and then calls the optional listener.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.binding.ResetIdDialogBinding
import app.consent2.logFine
import app.style.applyCustomFont
import app.style.applyTextColorSafe
import app.style.isColorDark
import com.selmemex.mobilesdk.R

class SingleButtonDialog(
    context: Context,
    title: String?,
    description: String?,
    btnText: String?,
    accentColor: String?,
    headerColor: String?,
    regularFont: String,
    private val listener: OkListener?
) : Dialog(context) {

    /**
     * Backing field for the view binding. It is set in init and set back to null in dismiss, so
     * reading binding after dismissal makes the !! throw.
     */
    private var _binding: ResetIdDialogBinding? = null
    private val binding: ResetIdDialogBinding
        get() = _binding!!

    interface OkListener {
        fun onOk()
    }

    init {
        window?.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dim_background))
        _binding = ResetIdDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Back press and outside taps cannot close it, so the button is the only built-in way out.
        setCancelable(false)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)

        // A malformed color string makes Color.parseColor throw IllegalArgumentException. Both
        // caught exceptions are only logged, so the rest of init still runs and the dialog still
        // shows.
        try {
            if (!headerColor.isNullOrBlank()) {
                window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window?.statusBarColor = Color.parseColor(headerColor)
                window?.navigationBarColor = Color.parseColor(headerColor)
            }
            if (isColorDark(headerColor))
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } catch (e: IllegalArgumentException) {
            logFine("Status bar color error: $e")
        } catch (e: NullPointerException) {
            logFine("Status bar color null: $e")
        }

        binding.pmDialogTitleTv.text = title
        binding.pmDialogTitleTv.applyCustomFont(regularFont)
        binding.pmDialogDescTv.text = description
        binding.pmDialogDescTv.applyCustomFont(regularFont)
        // The shared layout has two buttons, and hiding the cancel one leaves a single action.
        binding.pmDialogCancelBtn.visibility = View.GONE

        binding.pmDialogOkBtn.apply {
            applyTextColorSafe(accentColor)
            applyCustomFont(regularFont)
            text = btnText
            setOnClickListener { onOkClick(this@SingleButtonDialog, it) }
        }
    }

    override fun dismiss() {
        super.dismiss()
        _binding = null
    }

    /**
     * The dialog is dismissed before the callback runs, so the listener sees it already closed and
     * its binding already released.
     */
    private fun onOkClick(dialog: SingleButtonDialog, @Suppress("UNUSED_PARAMETER") view: View?) {
        dialog.dismiss()
        listener?.onOk()
    }
}
