package com.mirelia.core.model.patron.entities

data class ConnectionsEntity(
    var itunes: String? = null,
    var spotify: String? = null,
    var deezer: String? = null,
    var google: String? = null,
    var podimo: String? = null,
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var objectBoxId: Long = 0L
}
