/*
 * Zips two pair emissions by joining their second elements into one list, first before second.
 */
package com.mirelia.core.manager

import io.reactivex.functions.BiFunction

internal class PurchaseListZipper<T1, T2, R> : BiFunction<Any, Any, Any> {

    override fun apply(t: Any, u: Any): Any {
        val v = (t as Pair<*, *>).second
        val w = (u as Pair<*, *>).second
        @Suppress("UNCHECKED_CAST")
        return (v as Collection<Any?>) + (w as Iterable<Any?>)
    }
}
