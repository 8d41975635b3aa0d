// Stand-in for Piano Cxense (io.piano.android:cxense), not served by any registry: the result callback.
package io.piano.android.cxense

interface LoadCallback<T> {
    fun onSuccess(data: T)

    fun onError(throwable: Throwable)
}
