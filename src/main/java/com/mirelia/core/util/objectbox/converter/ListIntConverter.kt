package com.mirelia.core.util.objectbox.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.objectbox.converter.PropertyConverter

/**
 * Stores the list as a JSON array string, for example [1,2,3]; null stays null both ways.
 */
class ListIntConverter : PropertyConverter<List<Int>, String?> {
    private val gson = Gson()
    /**
     * The TypeToken keeps the element type so Gson parses into a list of Int rather than raw
     * numbers.
     */
    override fun convertToEntityProperty(databaseValue: String?): List<Int>? = databaseValue?.let { gson.fromJson(it, object : TypeToken<List<Int>>() {}.type) }
    override fun convertToDatabaseValue(entityProperty: List<Int>?) = entityProperty?.let { gson.toJson(it) }
}
