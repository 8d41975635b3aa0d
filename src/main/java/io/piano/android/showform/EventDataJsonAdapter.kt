/*
 * Converts EventData to and from a JSON object with "event" and "params" keys. fromJson matches
 * each name against the options table, reads values through the two string adapters and throws one
 * JsonDataException once the object is closed. toJson always writes both keys in a fixed order.
 */
package io.piano.android.showform

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EventDataJsonAdapter(moshi: Moshi) : JsonAdapter<EventData>() {
  /**
   * Index 0 is "event" and index 1 is "params"; selectName returns -1 for any other name, which is
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event",
      "params")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "event")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, kotlin.collections.emptySet(), "params")

  override fun fromJson(reader: JsonReader): EventData {
    // Errors are collected and reported together after the whole object has been read
    var errors: Set<String?> = emptySet()
    var event: String? = null
    var eventSetToNull = false
    var params: String? = null
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            val result = stringAdapter.fromJson(reader)
            if (result == null) {
              errors = errors + Util.unexpectedNull("event", "event", reader).message
              // This marks an explicit null so the missing-property check below does not report
              // "event" a second time.
              eventSetToNull = true
            } else {
              event = result
            }
        }
        1 -> {
            params = nullableStringAdapter.fromJson(reader)
            _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"params":"x"} has no "event" key, so it gets a missing-property error and the
    // read fails.
    if (event == null && !eventSetToNull) {
      errors = errors + Util.missingProperty("event", "event", reader).message
    }
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // The event value cannot be null here, because every path that leaves it null adds an error
    // and throws above.
    return EventData(
        event = event!!,
        params = params
    )
  }

  override fun toJson(writer: JsonWriter, value: EventData?) {
    if (value == null) {
      throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    stringAdapter.toJson(writer, value.event)
    // The "params" key is written even when its value is null.
    writer.name("params")
    nullableStringAdapter.toJson(writer, value.params)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EventData").append(')') }
}
