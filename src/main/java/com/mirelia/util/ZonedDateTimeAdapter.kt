/*
 * A Gson adapter that writes a threetenbp ZonedDateTime as its toString text and parses that text
 * back, so the zone survives a round trip.
 */
package com.mirelia.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.threeten.bp.ZonedDateTime

class ZonedDateTimeAdapter : TypeAdapter<ZonedDateTime>() {

    override fun write(jsonWriter: JsonWriter, zonedDateTime: ZonedDateTime) {
        jsonWriter.value(zonedDateTime.toString())
    }

    override fun read(jsonReader: JsonReader): ZonedDateTime {
        return ZonedDateTime.parse(jsonReader.nextString())
    }
}
