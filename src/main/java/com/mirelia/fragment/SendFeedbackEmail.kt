/*
 * Builds an ACTION_SEND intent for a feedback email to the contact receiver. Its subject holds the
 * SDK level, a fixed version string, the username and email when present, and the premium status.
 */
package com.mirelia.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import com.mirelia.R
import com.mirelia.core.remote.network.NetworkResult

suspend fun MoreFragment.sendFeedbackEmail() {

    val patronResult = patronApi.getUserInfos()

    // Send Feedback via Email
    val i = Intent(Intent.ACTION_SEND)
    i.putExtra(
        Intent.EXTRA_EMAIL, arrayOf(
            getString(R.string.pref_contact_receiver),
        )
    )
    i.type = "text/html"


    val stringBuilder = StringBuilder()
    stringBuilder.append("Betriebssystem = " + Build.VERSION.SDK_INT + "\n")
    stringBuilder.append("App Version & Build Number = v7.0.4-b591\n")


    // On an error result the username and email lines are left out.
    when (patronResult) {
        is NetworkResult.Success -> {
            if (patronResult.data.username != null) {
                stringBuilder.append("Username = " + patronResult.data.username + "\n")
            }
            if (patronResult.data.email != null) {
                stringBuilder.append("Email = " + patronResult.data.email + "\n")
            }
        }

        is NetworkResult.Error -> {

        }
    }

    val feedbackString = getString(
        if (accessManager.hasPremiumAccess()) R.string.pref_feedback_premium else R.string.pref_feedback_no_premium)

    stringBuilder.append("Abo Status = $feedbackString\n")


    // All diagnostic details go into the subject; no body text is set.
    i.putExtra(Intent.EXTRA_SUBJECT, stringBuilder.toString())
    // startActivity throws if no app handles the intent; the user then sees the no-mail-client
    // dialog.
    try {
        startActivity(i)
    } catch (ex: Exception) {
        ex.printStackTrace()
        AlertDialog.Builder(context).setTitle("Fehler").setMessage(R.string.pref_contact_no_mail_client).show()
    }
}
