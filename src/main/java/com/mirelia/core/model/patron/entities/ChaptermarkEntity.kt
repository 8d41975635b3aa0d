/*
 * ObjectBox entity for one chapter mark: a title and its start, both kept as optional strings.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ChaptermarkEntity(

    var title: String? = null,

    var start: String? = null,

    ){
        @Id
        var objectBoxId: Long = 0
    }
