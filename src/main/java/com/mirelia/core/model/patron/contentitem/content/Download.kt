/*
 * Serializable model of a download block, which nests each file's link and descriptive fields
 * under its relation.
 */
package com.mirelia.core.model.patron.contentitem.content

import kotlinx.serialization.Serializable

/**
 * A download block: each child links one file with its title, description and metadata. Every
 * nested field defaults to null, so a payload that omits a key still decodes.
 */
@Serializable
data class Download(
    val children: List<DownloadChildren> = emptyList()
) {
    /**
     * A child with a null relation has neither a download link nor fields.
     */
    @Serializable
    data class DownloadChildren(
        val id: String? = null,
        val type: String? = null,
        val relation: DownloadRelation? = null
    ) {
        @Serializable
        data class DownloadRelation(
            val binary: DownloadBinary? = null,
            val fields: DownloadFields? = null
        ) {
            /**
             * hrefDownload is the file's only link.
             */
            @Serializable
            data class DownloadBinary(
                val hrefDownload: String? = null
            )

            @Serializable
            data class DownloadFields(
                val title: String? = null,
                val description: String? = null,
                val metadata: List<DownloadMetadata>? = null
            ) {
                /**
                 * Metadata stays a nullable list, so a missing key gives null while an empty JSON
                 * array gives an empty list.
                 */
                @Serializable
                data class DownloadMetadata(
                    val key: String? = null,
                    val value: String? = null
                )
            }
        }
    }
}
