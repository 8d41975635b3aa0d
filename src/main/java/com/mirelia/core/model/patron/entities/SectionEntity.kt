/*
 * Persists a section in ObjectBox; each teaser links to one through its ToOne.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class SectionEntity(
    var id: String? = null,
    var path: String? = null,
    var uniqueName: String? = null,
    var name: String? = null
) {
    /**
     * Separate from the string id; put assigns it.
     */
    @Id
    var objectBoxId: Long = 0
}
