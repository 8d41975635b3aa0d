/*
 * Provides a common activity base that, while started, listens on the default EventBus and takes
 * over how Firebase In-App Messaging shows its messages. onStart registers the bus and installs a
 * display component. That component shows each incoming message as a dialog when it is modal,
 * hands it to PresseInAppMessagingDisplay otherwise, or skips it while messages are suppressed.
 * The last display callback is kept in a field so that onStop can dismiss the dialog and report
 * the dismissal, and onDestroy then drops it. A ShowLogin event shows a toast and, if the
 * connectivity check passes, starts the Piano login flow.
 */
package com.mirelia.activities

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.mirelia.R
import com.mirelia.core.event.ShowLogin
import com.mirelia.core.util.CoreBaseUtils
import com.mirelia.push.inappmessaging.PresseInAppMessagingDialog
import com.mirelia.push.inappmessaging.PresseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.ModalMessage
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
open class BaseActivity : Hilt_BaseActivity() {
    @Inject
    lateinit var pianoAbohubApi: PianoAbohubApi

    @Inject
    lateinit var coreBaseUtils: CoreBaseUtils
    /**
     * Default shared bus. Registration is paired between onStart and onStop, so events reach this
     * activity only while it is started.
     */
    val bus = EventBus.getDefault()

    private var callback: FirebaseInAppMessagingDisplayCallbacks? = null
    private var presseInAppMessage: PresseInAppMessagingDialog? = null

    override fun onStart() {
        super.onStart()
        bus.register(this)
        // Installed again on every start, so the display component captures the activity that is
        // currently started.
        FirebaseInAppMessaging.getInstance().setMessageDisplayComponent { inAppMessage, callback ->
            if (inAppMessage is ModalMessage && !FirebaseInAppMessaging.getInstance()
                    .areMessagesSuppressed()
            ) {
                callback.impressionDetected()
                Timber.d("FIAM: iam is ModalMessage")
                presseInAppMessage = PresseInAppMessagingDialog.create(inAppMessage)
                presseInAppMessage?.show(supportFragmentManager, "inAppMessage")
            } else {
                if (!FirebaseInAppMessaging.getInstance().areMessagesSuppressed()) {
                    Timber.d("FIAM: not ModalMessage but also not Suppressed")
                    PresseInAppMessagingDisplay(this, supportFragmentManager).displayMessage(inAppMessage, callback)
                } else {
                    Timber.d("FIAM: Active FIAM exists. Skipping trigger")
                }
            }
            // Runs in all three branches, including the skipped one, so onStop reports a dismissal
            // for whichever message arrived last.
            this.callback = callback
        }
    }

    override fun onStop() {
        bus.unregister(this)
        super.onStop()
        Timber.d("FIAM: on Stop")
        FirebaseInAppMessaging.getInstance().clearDisplayListener()
        presseInAppMessage?.dismissAllowingStateLoss()
        callback?.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.UNKNOWN_DISMISS_TYPE)
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
    }

    // ################################################## EVENT BUS METHOD


    fun onEvent(event: ShowLogin) {
        Toast.makeText(this, "Bitte melden Sie sich an, um einen Kommentar zu verfassen!", 0)
            .show()
        // The login flow starts only when the connectivity check returns true, but the toast is
        // shown either way.
        if (checkInternetConnection(R.string.no_internet_login)) {
            this.pianoAbohubApi.startPianoLoginFlow(this)
        }
    }


    // ################################################## Internet Connection

    fun checkInternetConnection(reason: Int): Boolean {
        return coreBaseUtils.checkInternetConnection(reason, this)
    }




}
