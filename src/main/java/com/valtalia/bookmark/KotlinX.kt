/*
 * Extension helpers for parallel mapping and tinting image views.
 */
package com.valtalia.bookmark

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun <A, B> Iterable<A>.pMap(
    f: suspend (A) -> B): List<B> =
    coroutineScope { map { async { f(it) } }.awaitAll() }

fun ImageView.setTint(tintColor: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tintColor))
}
