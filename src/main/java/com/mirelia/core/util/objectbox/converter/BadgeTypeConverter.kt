package com.mirelia.core.util.objectbox.converter

import com.mirelia.core.model.patron.contentitem.Badge
import io.objectbox.converter.PropertyConverter

/**
 * Stores the enum by name; an unknown or null stored name reads back as null.
 */
class BadgeTypeConverter : PropertyConverter<Badge.Type?, String?> {
    override fun convertToEntityProperty(databaseValue: String?): Badge.Type? = enumValues<Badge.Type>().find { it.name == databaseValue }
    override fun convertToDatabaseValue(entityProperty: Badge.Type?): String? = entityProperty?.name
}
