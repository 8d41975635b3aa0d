// Stand-in for Piano Composer (io.piano.android:composer), not served by any registry. There is no Composer
// service here: an experience request ends with no events, so no listener is called (no template, no form,
// no paywall from Composer) and no error is reported.
package io.piano.android.composer

import android.content.Context
import io.piano.android.composer.listeners.EventTypeListener
import io.piano.android.composer.model.ExperienceRequest

class Composer private constructor(
    internal val context: Context,
    internal val aid: String,
    internal val endpoint: Endpoint,
) {
    /**
     * Only PRODUCTION here; the SDK also offers SANDBOX.
     */
    enum class Endpoint {
        PRODUCTION,
    }

    internal var userToken: String? = null
        private set

    fun userToken(userToken: String?): Composer = apply { this.userToken = userToken }

    fun getExperience(
        request: ExperienceRequest,
        eventTypeListeners: Collection<EventTypeListener>,
        exceptionListener: (Exception) -> Unit,
    ) {
        // No Composer service answers, so the experience holds no events for the listeners.
    }

    companion object {
        private var instance: Composer? = null

        @JvmStatic
        fun init(context: Context, aid: String, endpoint: Endpoint) {
            instance = Composer(context.applicationContext, aid, endpoint)
        }

        @JvmStatic
        fun getInstance(): Composer = checkNotNull(instance) { "Composer.init must be called first" }
    }
}
