// Stand-in for Piano Composer (io.piano.android:composer), not served by any registry: an experience request.
// No experience arrives here (see Composer), so nothing reads the request's tags or debug flag and it keeps none.
package io.piano.android.composer.model

class ExperienceRequest private constructor() {
    class Builder {
        fun tag(tag: String): Builder = this

        fun debug(debug: Boolean): Builder = this

        fun build(): ExperienceRequest = ExperienceRequest()
    }
}
