package com.mirelia.core.util.objectbox.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.objectbox.converter.PropertyConverter

/**
 * Stores nested string lists as JSON, for example [["a","b"],["c"]]; null stays null both ways.
 */
class ListListStringConverter : PropertyConverter<List<List<String>>, String?> {
    private val gson = Gson()
    override fun convertToEntityProperty(databaseValue: String?): List<List<String>>? = databaseValue?.let { gson.fromJson(it, object : TypeToken<List<List<String>>>() {}.type) }
    override fun convertToDatabaseValue(entityProperty: List<List<String>>?) = entityProperty?.let { gson.toJson(it) }
}
