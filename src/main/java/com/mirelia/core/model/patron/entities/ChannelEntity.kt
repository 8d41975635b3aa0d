package com.mirelia.core.model.patron.entities

data class ChannelEntity(

    val id: String? = null,

    val path: String? = null,

    val uniqueName: String? = null,

    val name: String? = null,

    ){
        /**
         * Sole mutable field; copy() leaves it at 0, and equality ignores it.
         */
        var objectBoxId: Long = 0
    }
