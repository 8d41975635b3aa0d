/*
 * Converts between plain Kotlin maps and kotlinx.serialization JSON elements. toJsonElements wraps
 * each value as a JSON primitive, and toPlainMap turns primitives back into Kotlin values while
 * dropping every field named in HttpStatus.keys.
 */
package app.consent3

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

internal class JsonConverter {
            fun toJsonElements(data: Map<String, Any?>): Map<String, JsonElement> {
        val output: MutableMap<String, JsonElement> = mutableMapOf()
        for (key in data.keys) {
            // Values other than String, Int, Long and Boolean, including null and Double, are
            // stored as their toString text, so null becomes the string "null" and 1.5 becomes
            // "1.5".
            when (data[key]) {
                is String -> output[key] = JsonPrimitive(data[key] as String)
                is Int -> output[key] = JsonPrimitive(data[key] as Int)
                is Long -> output[key] = JsonPrimitive(data[key] as Long)
                is Boolean -> output[key] = JsonPrimitive(data[key] as Boolean)
                else -> output[key] = JsonPrimitive(data[key].toString())
            }
        }
        return output
    }

            fun toPlainMap(data: Map<String, JsonElement>): Map<String, Any> {
        val output: MutableMap<String, Any> = mutableMapOf()
        // Filtering runs before conversion, so a consentString field never reaches the output.
        val keys = data.keys.filterNot { it in HttpStatus.keys }

        for (key in keys) {
            when {
                // Each value must be a JSON primitive, since jsonPrimitive throws for objects and
                // arrays. Strings are checked first, so a quoted "5" stays a String.
                data[key]?.jsonPrimitive?.isString == true -> {
                    // The primitive's content is used directly, without surrounding quotes or escapes.
                    output[key] = data[key]!!.jsonPrimitive.content
                }

                // Integers are tried as Long first, so {"count": 5} yields 5L.
                data[key]?.jsonPrimitive?.longOrNull != null -> {
                    output[key] = Json.encodeToString(data[key]).toLong()
                }

                data[key]?.jsonPrimitive?.intOrNull != null -> {
                    output[key] = Json.encodeToString(data[key]).toInt()
                }

                data[key]?.jsonPrimitive?.booleanOrNull != null -> {
                    output[key] = Json.encodeToString(data[key]).toBoolean()
                }

                else -> {
                    // Remaining primitives such as 1.5 or null come out as their JSON text, "1.5"
                    // or "null".
                    output[key] = Json.encodeToString(data[key]).replace("\"", "")
                }
            }
        }
        return output
    }
}
