// Stand-in for the bind/distinctMap extensions of Control (at.florianschuster.control), absent from the only
// served control-core (1.0.0).
package at.florianschuster.control

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/** Hands each value to [to] as it passes. */
fun <T> Flow<T>.bind(to: (T) -> Unit): Flow<T> = onEach { to(it) }

/** Maps each value and lets only changed results through. */
fun <T, R> Flow<T>.distinctMap(mapper: (T) -> R): Flow<R> = map { mapper(it) }.distinctUntilChanged()
