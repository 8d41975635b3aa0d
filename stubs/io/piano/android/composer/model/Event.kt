// Stand-in for Piano Composer (io.piano.android:composer), not served by any registry: an experience event and
// the data of the two event types the app listens to (show template, show form).
package io.piano.android.composer.model

class Event<T>(val eventData: T)

class ShowTemplate(val url: String)

class ShowForm(val url: String)
