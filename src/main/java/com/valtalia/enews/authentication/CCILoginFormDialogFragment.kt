/*
 * A login dialog with no title that passes its button taps on to an InputCallback and closes
 * itself only when the login request reports success. The callback is set from outside through
 * setInputCallback and may be null, in which case login and forgot password do nothing. Cancel
 * goes through onCancelClicked, and notifyOnCancelListeners passes a cancel on to the callback's
 * cancelClicked. The user id is trimmed before it is sent, but the password is sent exactly as
 * typed. dismissView closes the dialog when asked.
 */
package com.valtalia.enews.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.valtalia.lib.enews.R
import org.json.JSONObject

/**
 * The login form shown by [CCIAccessUIController.showLoginPrompt]: user id, password, login,
 * forgot password and cancel.
 */
class CCILoginFormDialogFragment : CCIPortraitLockedDialogFragment(), ICancellableView {
    /**
     * Null until setInputCallback runs; the buttons call it through ?., so a tap before then is
     * dropped.
     */
    private var inputCallback: InputCallback? = null

    interface InputCallback {
        fun loginClicked(userId: String, password: String, requestCallback: CCIRequestCallback)
        fun forgotPasswordClicked()
        fun cancelClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme, and STYLE_NO_TITLE removes the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.login_form_dialog_layout, container, false)
        setupViewListeners(rootView)
        return rootView
    }

    fun setInputCallback(callback: InputCallback?) {
        inputCallback = callback
    }

    private fun setupViewListeners(rootView: View) {
        val userIdInput = rootView.findViewById<EditText>(R.id.login_edit_user_id)
        val passwordInput = rootView.findViewById<EditText>(R.id.login_edit_password)
        rootView.findViewById<Button>(R.id.btn_login).setOnClickListener {
            // Only the id is trimmed, so spaces around it are dropped, while the password keeps
            // every character, including leading or trailing spaces.
            inputCallback?.loginClicked(userIdInput.text.toString().trim(), passwordInput.text.toString(),
                object : CCIRequestCallback {
                    override fun onResult(isSuccess: Boolean, jsonObject: JSONObject?) {
                        // A successful login closes the form, also when its result comes after the
                        // screen's state was saved; on failure it stays for another try.
                        if (isSuccess) {
                            dismissAllowingStateLoss()
                        }
                    }
                })
        }
        rootView.findViewById<Button>(R.id.btn_forgot_pass).setOnClickListener { inputCallback?.forgotPasswordClicked() }
        rootView.findViewById<Button>(R.id.btn_cancel).setOnClickListener { onCancelClicked() }
    }

    override fun notifyOnCancelListeners() {
        inputCallback?.cancelClicked()
    }

    override fun dismissView() {
        dismiss()
    }

    companion object {
        /**
         * The class's full name, which can serve as a tag for this fragment in a FragmentManager.
         */
        val TAG: String = CCILoginFormDialogFragment::class.java.name
    }
}
