/*
 * Converts LocalDate values to and from JSON strings in Gson, writing and reading one ISO
 * yyyy-MM-dd text form.
 */
package com.mirelia.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class LocalDateAdapter : TypeAdapter<LocalDate>() {

    override fun write(jsonWriter: JsonWriter, localDate: LocalDate) {
        jsonWriter.value(localDate.format(DateTimeFormatter.ISO_LOCAL_DATE))
    }

    /**
     * A JSON null token makes nextString throw, and parse throws on text not in yyyy-MM-dd form.
     */
    override fun read(jsonReader: JsonReader): LocalDate = LocalDate.parse(jsonReader.nextString(), DateTimeFormatter.ISO_LOCAL_DATE)
}
