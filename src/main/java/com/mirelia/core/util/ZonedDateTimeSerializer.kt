/*
 * Maps ZonedDateTime to and from a single JSON string for kotlinx.serialization.
 */
package com.mirelia.core.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ZonedDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ZonedDateTime) {
        // ISO_OFFSET_DATE_TIME writes only the offset and drops a region zone ID, so a region zone
        // comes back as a fixed offset.
        encoder.encodeString(value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME).toString())
    }

    /**
     * A malformed string makes parse throw a DateTimeParseException, and no fallback is used.
     */
    override fun deserialize(decoder: Decoder): ZonedDateTime {
        return ZonedDateTime.parse(decoder.decodeString())
    }
}
