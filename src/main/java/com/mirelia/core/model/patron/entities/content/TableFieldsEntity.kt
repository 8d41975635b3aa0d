/*
 * Stores an optional name and value pair as an ObjectBox entity.
 */
package com.mirelia.core.model.patron.entities.content

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class TableFieldsEntity(
        var name: String? = null,
        var value: String? = null
) {

    /**
     * Zero marks an unsaved entity; ObjectBox assigns the id on the first put.
     */
    @Id
    var objectBoxId: Long = 0

}
