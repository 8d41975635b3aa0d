/*
 * Shows a full-screen, cancelable confirm dialog with a positive and a negative button on the
 * reset-id layout. Window and system-bar styling follow headerColor the same way as in the
 * single-button dialog. The text font comes from the global Android regular font in
 * ConsentHelper's configuration, and the regularFont parameter is not read. The positive button
 * dismisses the dialog and then calls onConfirm. The negative button only dismisses it, and only
 * when it has a label. No callback reports a cancel or a back press.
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
import app.consent.ConsentHelper
import app.consent2.logFine
import app.style.applyCustomFont
import app.style.applyTextColorSafe
import app.style.isColorDark
import com.selmemex.mobilesdk.R

class TwoButtonDialog(
    context: Context,
    title: String?,
    description: String?,
    positiveBtnText: String?,
    negativeBtnText: String?,
    accentColor: String?,
    headerColor: String?,
    regularFont: String,
    private val listener: PositiveListener?
) : Dialog(context) {

    /**
     * Holds the view binding from init until dismiss clears it. Reading binding after that throws
     * from the !!.
     */
    private var _binding: ResetIdDialogBinding? = null
    private val binding: ResetIdDialogBinding
        get() = _binding!!

    interface PositiveListener {
        fun onConfirm()
    }

    init {
        window?.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dim_background))
        _binding = ResetIdDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Back press and outside taps close the dialog without calling the listener.
        setCancelable(true)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)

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

        // Falls back to an empty font name when any step of the configuration chain is null.
        val globalFont = ConsentHelper.configuration
            ?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: ""

        binding.pmDialogTitleTv.text = title
        binding.pmDialogTitleTv.applyCustomFont(globalFont)
        binding.pmDialogDescTv.text = description
        binding.pmDialogDescTv.applyCustomFont(globalFont)

        binding.pmDialogOkBtn.apply {
            applyTextColorSafe(accentColor)
            applyCustomFont(globalFont)
            text = positiveBtnText
            setOnClickListener { onPositiveClick(this@TwoButtonDialog, it) }
        }
        // Takes the same accent color and font as the positive button, so the two actions are told
        // apart only by their labels.
        binding.pmDialogCancelBtn.apply {
            applyTextColorSafe(accentColor)
            applyCustomFont(globalFont)
            text = negativeBtnText
            setOnClickListener { onNegativeClick(negativeBtnText, this@TwoButtonDialog, it) }
        }
    }

    override fun dismiss() {
        super.dismiss()
        _binding = null
    }

    private fun onNegativeClick(
        negativeBtnText: String?,
        dialog: TwoButtonDialog,
        @Suppress("UNUSED_PARAMETER") view: View?
    ) {
        // A null or empty label makes the negative button a no-op. For example, with
        // negativeBtnText = null, tapping it leaves the dialog open until a back press or confirm.
        if (negativeBtnText.isNullOrEmpty()) return
        dialog.dismiss()
    }

    /**
     * Dismisses before calling onConfirm, so the listener runs after the dialog has closed and its
     * binding is gone.
     */
    private fun onPositiveClick(dialog: TwoButtonDialog, @Suppress("UNUSED_PARAMETER") view: View?) {
        dialog.dismiss()
        listener?.onConfirm()
    }
}
