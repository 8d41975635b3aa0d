package com.mirelia.core.model.patron.entities

data class AuthorEntity(

    var name: String? = null,

    var username: String? = null,

    var image: String? = null,

    var authorId: String? = null,

    var canBeFollowed: Boolean = false,

    ){
        /**
         * Body property: equals, hashCode and copy() ignore it; copies start at 0.
         */
        var objectBoxId: Long = 0
    }
