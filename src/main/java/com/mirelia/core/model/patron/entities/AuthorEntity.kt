/*
 * ObjectBox entity that stores an author's optional profile fields and whether the author can be
 * followed, defaulting to false.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class AuthorEntity(

    var name: String? = null,

    var username: String? = null,

    var image: String? = null,

    var authorId: String? = null,

    var canBeFollowed: Boolean = false,

    ){
        /**
         * Zero marks an unsaved object; ObjectBox assigns the id on put, and being outside the
         * constructor it stays out of equals.
         */
        @Id
        var objectBoxId: Long = 0
    }
