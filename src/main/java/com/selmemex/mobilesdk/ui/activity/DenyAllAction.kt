/*
 * Revokes consent of the given type through the consent manager with the manager origin, then in
 * its completion callback dispatches the deny-all click event followed by the user-action-complete
 * event.
 */
package com.selmemex.mobilesdk.ui.activity

import app.consent.ConsentManager2 as ConsentManager
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback
import com.selmemex.mobilesdk.model.EventOrigin

internal class DenyAllAction(
    private val type: Int,
) {
    operator fun invoke() {
        ConsentManager.revokeAllWithOrigin(
            DenyAllCompletion(),
            this.type,
            EventOrigin.MANAGER,
        )
    }

    private class DenyAllCompletion : LRCompletionHandlerCallback {
        /**
         * The same two events go out whether or not the revoke succeeded.
         */
        override fun invoke(
            success: Boolean,
            error: Error?,
        ) {
            ConsentManager.dispatchEvent(LREvent.DENY_ALL_BUTTON_CLICKED)
            ConsentManager.dispatchEvent(LREvent.USER_ACTION_COMPLETE)
        }
    }
}
