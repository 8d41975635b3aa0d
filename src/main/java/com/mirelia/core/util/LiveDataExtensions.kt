/*
 * Bridges a LiveData into a cold Flow that observes only while collected.
 */
package com.mirelia.core.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Each collector adds its own observer on the main thread, removed on cancellation.
 */
fun <T> LiveData<T>.asFlow(): Flow<T> = callbackFlow {
    val observer = Observer<T> { value -> trySend(value).isSuccess }

    observeForever(observer)

    awaitClose {
        removeObserver(observer)
    }
}.flowOn(Dispatchers.Main.immediate)
