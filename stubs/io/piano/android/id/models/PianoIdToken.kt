// Stand-in for Piano ID (io.piano.android:id), not served by any registry: the token pair a session holds.
package io.piano.android.id.models

class PianoIdToken(
    val accessToken: String,
    val refreshToken: String,
    val info: Map<String, Any> = emptyMap(),
)
