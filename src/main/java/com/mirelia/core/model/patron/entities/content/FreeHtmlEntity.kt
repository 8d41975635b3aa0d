package com.mirelia.core.model.patron.entities.content

import com.mirelia.core.model.patron.entities.ConsentDetailsEntity
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
data class FreeHtmlEntity(
    val freeHtml: String? = null
) {
    /**
     * 0 until stored, when ObjectBox assigns the id.
     */
    @Id
    var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    /**
     * Consent details for this HTML block are linked here rather than embedded.
     */
    lateinit var consent: ToOne<ConsentDetailsEntity>
}
