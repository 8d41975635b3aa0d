package com.valtalia.enews.protocol.external

import android.content.Context
import com.valtalia.enews.protocol.CCIProtocolMessage
import java.lang.ref.WeakReference

/**
 * Receives UI events raised by the SDK. The context is passed weakly, so it may already be cleared
 * when the callback runs.
 */
interface CCISdkUIEventListener {

    /**
     * Called when a menu item is clicked in the app.
     * @param sourceContext Reference to the context that triggers the callback.
     * @param message Menu message of the clicked item.
     * @param eventMessage A protocol message object, which contains menu data that triggers the callback.
     */
    fun onMenuClicked(sourceContext: WeakReference<Context>, message: String, eventMessage: CCIProtocolMessage)

}
