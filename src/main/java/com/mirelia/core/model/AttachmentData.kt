/*
 * Holds an attachment's id, name, and its start and exit URLs.
 */
package com.mirelia.core.model

data class AttachmentData(
    val id: String,
    val startUrl: String,
    val exitUrl: String,
    val name: String
) {
    companion object {
        const val TYPE_DATA = "data"
    }
}
