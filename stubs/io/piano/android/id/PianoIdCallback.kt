// Stand-in for Piano ID (io.piano.android:id), not served by any registry: the two-method callback and its
// conversion into the Result callback that PianoId's calls take.
package io.piano.android.id

interface PianoIdCallback<T> {
    fun onSuccess(data: T)

    fun onFailure(exception: PianoIdException)

    companion object {
        fun <T> PianoIdCallback<T>.asResultCallback(): (Result<T>) -> Unit = { result ->
            result.fold(
                onSuccess = { onSuccess(it) },
                onFailure = { onFailure(it as? PianoIdException ?: PianoIdException(it)) }
            )
        }

        @JvmName("resultCallbackOf")
        fun <T> asResultCallback(callback: PianoIdCallback<T>): (Result<T>) -> Unit = callback.asResultCallback()
    }
}
