// Stand-in for Piano ID (io.piano.android:id), not served by any registry: the sign-in request that
// PianoIdAuthResultContract takes.
package io.piano.android.id

class PianoIdClient internal constructor(
    internal val endpoint: String,
    internal val aid: String,
) {
    class SignInContext internal constructor(internal val client: PianoIdClient) {
        internal var widget: String? = null
            private set

        fun widget(widget: String?): SignInContext = apply { this.widget = widget }
    }
}
