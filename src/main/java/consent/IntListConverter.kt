/*
 * Turns a list of ints into JSON array text and back, so [1, 3, 7] becomes "[1,3,7]", and null
 * stays null.
 */
package consent

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Room column converter: a list of ids (a vendor's or stack's purposes and features) as JSON text.
 */
class IntListConverter {
    private val serializer = ListSerializer(Int.serializer())

    fun toJson(ids: List<Int>?): String? = ids?.let { Json.encodeToString(serializer, it) }

    /**
     * Uses the default Json, so text that is not an array of ints throws.
     */
    fun fromJson(json: String?): List<Int>? = json?.let { Json.decodeFromString(serializer, it) }
}
