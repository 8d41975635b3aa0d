/*
 * ObjectBox entity that persists a badge's optional text and Badge.Type.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import com.mirelia.core.model.patron.contentitem.Badge

@Entity
data class BadgeEntity(

    var text: String? = null,

    var type: Badge.Type? = null,

    ){
        /**
         * Stays 0 until ObjectBox stores the object and assigns an id.
         */
        @Id
        var objectBoxId: Long = 0
    }
