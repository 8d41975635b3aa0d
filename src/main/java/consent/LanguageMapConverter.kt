/*
 * Stores a map of Translation values as a JSON object keyed by string, and reads it back as a
 * mutable map, with null staying null.
 */
package consent

import com.selmemex.mobilesdk.model.Translation
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Room column converter: a language map as JSON text.
 */
class LanguageMapConverter {
    private val serializer = MapSerializer(String.serializer(), Translation.serializer())

    fun toJson(languageMap: Map<String, Translation>?): String? =
        languageMap?.let { Json.encodeToString(serializer, it) }

    fun fromJson(json: String?): MutableMap<String, Translation>? =
        json?.let { Json.decodeFromString(serializer, it).toMutableMap() }
}
