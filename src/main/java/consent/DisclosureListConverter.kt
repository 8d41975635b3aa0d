/*
 * Serializes a list of Disclosure to JSON array text and back through one list serializer, with
 * null staying null.
 */
package consent

import com.selmemex.mobilesdk.model.Disclosure
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Room column converter: a vendor's disclosures as JSON text.
 */
internal class DisclosureListConverter {
    private val serializer = ListSerializer(Disclosure.serializer())

    fun toJson(disclosures: List<Disclosure>?): String? =
        disclosures?.let { Json.encodeToString(serializer, it) }

    fun fromJson(json: String?): List<Disclosure>? =
        json?.let { Json { ignoreUnknownKeys = true }.decodeFromString(serializer, it) }
}
