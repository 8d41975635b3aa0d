package com.mirelia.core.model.patron.entities

import com.mirelia.core.model.patron.contentitem.Badge

data class BadgeEntity(

    var text: String? = null,

    var type: Badge.Type? = null,

    ){
        /**
         * Body property: excluded from equality, and copy() resets it to 0.
         */
        var objectBoxId: Long = 0
    }
