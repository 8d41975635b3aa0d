package com.mirelia.core.model.patron.entities

data class ChaptermarkEntity(

    var title: String? = null,

    var start: String? = null,

    ){
        /**
         * Body property: two entities match on title and start alone.
         */
        var objectBoxId: Long = 0
    }
