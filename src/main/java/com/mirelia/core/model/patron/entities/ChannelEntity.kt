/*
 * ObjectBox entity for a channel's optional identifiers and name; these are vals, so an instance
 * cannot change them.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ChannelEntity(

    val id: String? = null,

    val path: String? = null,

    val uniqueName: String? = null,

    val name: String? = null,

    ){
        /**
         * Only this id is var, so ObjectBox can set it on put.
         */
        @Id
        var objectBoxId: Long = 0
    }
