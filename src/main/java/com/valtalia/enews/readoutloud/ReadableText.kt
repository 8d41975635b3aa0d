/*
 * One playlist entry: a title plus text that may be loaded later.
 */
package com.valtalia.enews.readoutloud

data class ReadableText(val title: String,
                        var content: String? = null,
                        var isReadyToRead: Boolean = false)
