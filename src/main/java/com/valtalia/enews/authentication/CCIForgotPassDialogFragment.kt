/*
 * A title-less dialog that asks for an email address for a forgotten password. The send button
 * passes the trimmed input to the EmailInputListener. The cancel button calls onCancelClicked, and
 * cancellation reaches the same listener through notifyOnCancelListeners. The listener must be set
 * with setEmailInputListener, or both buttons have no visible effect.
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

class CCIForgotPassDialogFragment : CCIPortraitLockedDialogFragment(), ICancellableView {
    private var emailInputListener: EmailInputListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.forgot_pass_dialog_layout, container, false)
        setupViewListeners(rootView)
        return rootView
    }

    fun setEmailInputListener(inputListener: EmailInputListener?) {
        emailInputListener = inputListener
    }

    /**
     * Sets up all view listeners to the views in this fragment
     *
     * @param rootView the root View of this fragment
     */
    private fun setupViewListeners(rootView: View) {
        val btnForgotPass = rootView.findViewById<Button>(R.id.btn_forgot_pass_send_mail)
        val forgotPassEditEmailInput = rootView.findViewById<EditText>(R.id.forgot_pass_edit_email_input)
        val cancelButton = rootView.findViewById<Button>(R.id.btn_forgot_cancel)
        btnForgotPass.setOnClickListener {
            if (forgotPassEditEmailInput.getText() != null) {
                emailInputListener?.onEmailInput(forgotPassEditEmailInput.getText().toString().trim { it <= ' ' })
            }
        }
        cancelButton.setOnClickListener { onCancelClicked() }
    }

    /**
     * Cancellation is forwarded to the listener's onCancelClicked, and nothing happens if no
     * listener is set.
     */
    override fun notifyOnCancelListeners() {
        emailInputListener?.onCancelClicked()
    }

    override fun dismissView() {
        dismiss()
    }

    interface EmailInputListener {
        fun onCancelClicked()
        fun onEmailInput(email: String)
    }

    companion object {
        // TAG can be used for debugging the fragment
        val TAG: String = CCIForgotPassDialogFragment::class.java.name
    }
}
