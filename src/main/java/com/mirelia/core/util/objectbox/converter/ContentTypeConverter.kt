package com.mirelia.core.util.objectbox.converter

import com.mirelia.core.wrapper.content.ContentType
import io.objectbox.converter.PropertyConverter

/**
 * Stores the enum by name; a stored name with no matching constant falls back to PARAGRAPH instead
 * of failing.
 */
class ContentTypeConverter : PropertyConverter<ContentType, String> {
    override fun convertToEntityProperty(databaseValue: String): ContentType = enumValues<ContentType>().find { it.name == databaseValue } ?: ContentType.PARAGRAPH
    override fun convertToDatabaseValue(entityProperty: ContentType) = entityProperty.name
}
