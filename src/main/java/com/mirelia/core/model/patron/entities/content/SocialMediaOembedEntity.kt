/*
 * Stores an embedded social-media oEmbed item in ObjectBox, with a to-one link to its consent
 * details that resolves through the box store set on the entity.
 */
package com.mirelia.core.model.patron.entities.content

import com.mirelia.core.model.patron.entities.ConsentDetailsEntity
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
data class SocialMediaOembedEntity(val embeddedLink: String? = null,
                                   val html: String? = null,
                                   val oEmbedType: String? = null,
                                   val title: String? = null,
                                   val provider: String? = null) {
    /**
     * The id is outside the constructor, so data-class equality ignores it.
     */
    @Id(assignable = true) var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    /**
     * Reading this before it is initialised throws UninitializedPropertyAccessException.
     */
    lateinit var consent: ToOne<ConsentDetailsEntity>
}
