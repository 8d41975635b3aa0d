package com.mirelia.core.model.patron.entities.content

import com.mirelia.core.model.patron.entities.ContentEntity
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

@Entity
data class FactBoxEntity(
    var layout: String? = null
) {
    /**
     * 0 until stored, when ObjectBox assigns the id.
     */
    @Id
    var objectBoxId: Long = 0

    /**
     * Nested content entities are kept in stored order through this relation.
     */
    lateinit var content: ToMany<ContentEntity>
}
