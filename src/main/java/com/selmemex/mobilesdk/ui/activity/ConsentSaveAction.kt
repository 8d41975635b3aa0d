/*
 * Saves the given consent data with the given type through the consent manager, tagged with the
 * manager origin. When the manager calls back, it picks which click event to dispatch from the
 * screen's state.
 */
package com.selmemex.mobilesdk.ui.activity

import app.consent.ConsentManager2 as ConsentManager
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.EventOrigin

internal class ConsentSaveAction(
    private val data: ConsentData,
    private val type: Int,
    private val screen: ParentHomeScreen,
) {
    operator fun invoke() {
        ConsentManager.giveConsentWithOrigin(
            ExitCompletionCallback(screen),
            this.data,
            this.type,
            EventOrigin.MANAGER,
        )
    }

    private class ExitCompletionCallback(
        private val screen: ParentHomeScreen,
    ) : LRCompletionHandlerCallback {
        override fun invoke(
            success: Boolean,
            error: Error?,
        ) {
            // Exit wins over save: if both are reported only the exit event is sent, and if
            // neither is, only the completion event follows; success and error are not checked.
            if (screen.isExitRequested()) {
                ConsentManager.dispatchEvent(LREvent.EXIT_BUTTON_CLICKED)
            } else if (screen.isConsentSaved()) {
                ConsentManager.dispatchEvent(LREvent.SAVE_AND_EXIT_BUTTON_CLICKED)
            }

            ConsentManager.dispatchEvent(LREvent.USER_ACTION_COMPLETE)
        }
    }
}
