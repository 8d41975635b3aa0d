/*
 * Stores five nullable service strings as one ObjectBox entity.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ConnectionsEntity(
    var itunes: String? = null,
    var spotify: String? = null,
    var deezer: String? = null,
    var google: String? = null,
    var podimo: String? = null,
) {
    /**
     * Declared in the body, so data-class equals and copy ignore this id.
     */
    @Id
    var objectBoxId: Long = 0L
}
