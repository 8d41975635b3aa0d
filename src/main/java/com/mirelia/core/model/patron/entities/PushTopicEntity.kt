/*
 * Persists a push topic's id, name and text in ObjectBox.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class PushTopicEntity(
    var topicId: String? = null,
    var name: String? = null,
    var text: String? = null
) {
    /**
     * Stays zero until put assigns one.
     */
    @Id
    var objectBoxId: Long = 0
}
