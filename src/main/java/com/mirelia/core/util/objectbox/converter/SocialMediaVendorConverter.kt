package com.mirelia.core.util.objectbox.converter

import com.mirelia.core.model.patron.contentitem.SocialMediaVendor
import io.objectbox.converter.PropertyConverter

/**
 * Stores the vendor enum by name; null or an unknown stored name reads back as null.
 */
class SocialMediaVendorConverter : PropertyConverter<SocialMediaVendor?, String?> {
    override fun convertToEntityProperty(databaseValue: String?): SocialMediaVendor? = enumValues<SocialMediaVendor>().find { it.name == databaseValue }
    override fun convertToDatabaseValue(entityProperty: SocialMediaVendor?): String? = entityProperty?.name
}
