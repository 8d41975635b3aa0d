/*
 * Opens the SDK's consent activity from the stored application context, using ConsentManager2's
 * syncing flag as the marker that the UI is open. A call made while the flag is set only
 * dispatches the already-presented event and returns. Otherwise it sets the flag, starts the
 * activity, dispatches the shown event and reports success to the callback.
 */
package app.consent

import android.content.Intent
import app.consent2.logInfo
import com.selmemex.mobilesdk.LRPrivacyManagerConfig
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import consent2.ContextPreferences

/**
 * Presents the SDK's consent screens (ParentHomeScreen), once at a time.
 */
internal class DetailsModal(
    private val status: String,
    private val localStorage: ContextPreferences?,
    private val cmpDataProvider: ConfigurationFetcher?,
    private val vendorListProvider: VendorListRepository?,
    private val lrPrivacyManagerConfig: LRPrivacyManagerConfig?,
    private val callback: LRCompletionHandlerCallback,
    private val shouldDoSync: Boolean,
) {
    fun show() {
        // While the flag is set the UI counts as open, so a second call only reports that.
        if (ConsentManager2.getSyncing()) {
            logInfo("UI already presented.")
            ConsentManager2.dispatchEvent(LREvent.USERINTERFACE_ALREADY_PRESENTED)
            return
        }
        // With no stored context it returns quietly: the flag stays clear, and neither an event
        // nor the callback fires.
        val context = ConsentManager2.getContext() ?: return
        // The flag is set before the activity starts, so a second show() arriving meanwhile takes
        // the already-presented branch.
        ConsentManager2.setSyncing(true)
        val intent = Intent(context, ParentHomeScreen::class.java)
        // The stored context is the application's, not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        ConsentManager2.dispatchEvent(LREvent.CMP_UI_SHOWN)
        // Success means the start request was made, since startActivity returns before the screen
        // is shown or finished.
        callback.invoke(true, null)
    }
}
