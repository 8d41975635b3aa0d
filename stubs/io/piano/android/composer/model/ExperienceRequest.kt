// Stand-in for Piano Composer (io.piano.android:composer), not served by any registry: an experience request.
package io.piano.android.composer.model

class ExperienceRequest private constructor(
    val tags: List<String>,
    val debug: Boolean,
) {
    class Builder {
        private val tags = mutableListOf<String>()
        private var debug = false

        fun tag(tag: String): Builder = apply { tags.add(tag) }

        fun debug(debug: Boolean): Builder = apply { this.debug = debug }

        fun build(): ExperienceRequest = ExperienceRequest(tags.toList(), debug)
    }
}
