// Stand-in for Piano Composer (io.piano.android:composer), not served by any registry: the listeners of an
// experience request.
package io.piano.android.composer.listeners

import io.piano.android.composer.model.Event
import io.piano.android.composer.model.ShowForm
import io.piano.android.composer.model.ShowTemplate

/**
 * The SDK also has MeterListener and ShowLoginListener.
 */
interface EventTypeListener

fun interface ShowTemplateListener : EventTypeListener {
    fun onExecuted(event: Event<ShowTemplate>)
}

fun interface ShowFormListener : EventTypeListener {
    fun onExecuted(event: Event<ShowForm>)
}
