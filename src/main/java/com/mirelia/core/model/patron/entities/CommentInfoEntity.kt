package com.mirelia.core.model.patron.entities

data class CommentInfoEntity(

    var showComments: Boolean = false,

    var commentCount: Int = 0,

    ){
        /**
         * Body property: excluded from equals, hashCode, toString and copy().
         */
        var objectBoxId: Long = 0
    }
