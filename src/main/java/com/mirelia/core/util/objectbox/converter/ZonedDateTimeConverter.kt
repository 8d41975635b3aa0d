package com.mirelia.core.util.objectbox.converter

import io.objectbox.converter.PropertyConverter
import org.threeten.bp.ZonedDateTime

/**
 * Round-trips through the ISO text form from toString, which parse reads back, zone included; null
 * stays null.
 */
class ZonedDateTimeConverter : PropertyConverter<ZonedDateTime?, String?> {
    override fun convertToEntityProperty(databaseValue: String?) = if (databaseValue != null) ZonedDateTime.parse(databaseValue) else null
    override fun convertToDatabaseValue(entityProperty: ZonedDateTime?) = entityProperty?.toString()
}
