package com.mirelia.core.util.objectbox.converter

import com.mirelia.core.model.patron.entities.bookmarks.BookmarkStatus
import io.objectbox.converter.PropertyConverter

/**
 * Stores the enum by name; find returns null for an unknown stored name despite the non-null type
 * parameter.
 */
class IdleBookmarkConverter : PropertyConverter<BookmarkStatus, String> {
    override fun convertToEntityProperty(databaseValue: String): BookmarkStatus? = enumValues<BookmarkStatus>().find { it.name == databaseValue }
    override fun convertToDatabaseValue(entityProperty: BookmarkStatus): String = entityProperty.name
}
