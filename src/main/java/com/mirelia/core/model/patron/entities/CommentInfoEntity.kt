/*
 * ObjectBox entity recording whether comments are shown and how many exist, defaulting to false
 * and zero.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class CommentInfoEntity(

    var showComments: Boolean = false,

    var commentCount: Int = 0,

    ){
        @Id
        var objectBoxId: Long = 0
    }
