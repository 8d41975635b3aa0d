/*
 * Persists a quote, its speaker and their attribute as an ObjectBox entity keyed by an assignable
 * id.
 */
package com.mirelia.core.model.patron.entities.content

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class QuoteEntity(var quote: String? = null,
                       var quotee: String? = null,
                       var quoteeAttribute: String? = null) {
    @Id(assignable = true) var objectBoxId: Long = 0
}
