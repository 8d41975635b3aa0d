package com.selmemex.mobilesdk.model

/**
 * A purpose or special feature row of the notice, with its icon.
 */
data class ConsentNotice(
    val name: String?,
    val iconResource: Int,
    val id: Int,
    val type: Int,
    val groupId: Int
)
