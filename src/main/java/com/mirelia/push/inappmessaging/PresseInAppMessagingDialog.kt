/*
 * Shows a Firebase in-app modal message as a full-width dialog that back-press and outside touches
 * cannot close. create puts the ModalMessage on a new instance, and the callback field is read
 * only when a button is clicked or the fragment is destroyed. onCreateView fills an optional
 * image, the title, the HTML body and the action button text from the message. Each of the three
 * buttons reports a CLICK dismissal to the callback. onResume sizes and locks the window, and
 * onDestroy reports a further dismissal of unknown type.
 */
package com.mirelia.push.inappmessaging

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.mirelia.R
import com.mirelia.util.TextHelpers
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.ModalMessage
import com.squareup.picasso.Picasso

import timber.log.Timber

class PresseInAppMessagingDialog : DialogFragment() {

    companion object {

        /**
         * The message is held only in this field, not in fragment arguments. Every read below uses
         * safe calls, so a null message gives an empty title, body and button text.
         */
        fun create(inAppMessage: ModalMessage): PresseInAppMessagingDialog =
            PresseInAppMessagingDialog().apply {
                message = inAppMessage
            }
    }

    internal var message: ModalMessage? = null
    internal var callback: FirebaseInAppMessagingDisplayCallbacks? = null

    override fun onResume() {
        super.onResume()
        // This runs in onResume, when the dialog window exists: the width fills the screen and the
        // height wraps the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.dialog_in_app_messaging, container)
        val imageView: ImageView = view.findViewById(R.id.iv_image_top)
        val titleView: TextView = view.findViewById(R.id.tv_title)
        val bodyView: TextView = view.findViewById(R.id.tv_body)
        val settingsButton: TextView = view.findViewById(R.id.btn_settings)
        val dismissButton: TextView = view.findViewById(R.id.btn_dismiss)
        val cancelButton: View = view.findViewById(R.id.cancel)

        // The image stays hidden unless the message has bitmap data, which wins, or a non-blank
        // URL that Picasso loads asynchronously. A blank URL and no bitmap leave it GONE.
        imageView.visibility = View.GONE
        message?.imageData?.let {
            if (it.bitmapData != null) {
                imageView.setImageBitmap(it.bitmapData)
                imageView.visibility = View.VISIBLE
            } else if (it.imageUrl.isNotBlank()) {
                Picasso.get().load(it.imageUrl).into(imageView)
                imageView.visibility = View.VISIBLE
            }
        }
        titleView.text = message?.title?.text ?: ""

        // A null body becomes an empty string before it goes through TextHelpers.fromHtml.
        val formattedBodyText = TextHelpers.fromHtml(message?.body?.text ?: "")
        bodyView.text = formattedBodyText

        settingsButton.text = message?.action?.button?.text?.text ?: ""
        // The click listener is attached only when an action URL exists. Without one, the button
        // still shows its text but does nothing when clicked.
        message?.action?.actionUrl?.let { actionUrl ->
            callback?.impressionDetected()
            // The CLICK dismissal is reported before an ACTION_VIEW intent opens the URL. This
            // listener does not dismiss the dialog itself.
            settingsButton.setOnClickListener {
                Timber.d("FIAM: btnPrimary")
                callback?.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK)
                val myWebLink = Intent(Intent.ACTION_VIEW)
                myWebLink.data = Uri.parse(actionUrl)
                view.context.startActivity(myWebLink)
            }
        }

        cancelButton.setOnClickListener {
            Timber.d("FIAM: btnCancel")
            callback?.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK)
            // dismissAllowingStateLoss lets the dialog close even after the host's state has been
            // saved.
            dismissAllowingStateLoss()
        }

        dismissButton.setOnClickListener {
            Timber.d("FIAM: btnDismiss")
            callback?.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK)
            dismissAllowingStateLoss()
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("FIAM: onDestroy")
        // This runs on every destroy, whichever button led to it.
        callback?.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.UNKNOWN_DISMISS_TYPE)
    }

    private fun String.parseColorOrNull(): Int? = runCatching {
        Color.parseColor(this)
    }.getOrNull()
}
