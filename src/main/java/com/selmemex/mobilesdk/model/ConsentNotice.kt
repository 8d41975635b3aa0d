package com.selmemex.mobilesdk.model

/**
 * A purpose or special feature row of the notice, with its icon.
 */
data class ConsentNotice(
    val title: String?,
    val iconResource: Int,
    val id: Int,
    val listOf: Int,
    val position: Int
)
