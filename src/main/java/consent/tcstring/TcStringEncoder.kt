/*
 * Serialises TcStringData to text: the bytes of each segment that is present are Base64url-encoded
 * without padding or line breaks and joined with dots, core first, then disclosed, allowed and
 * publisher. The decoder places optional parts by type, not position.
 */
package consent.tcstring

import android.util.Base64

class TcStringEncoder {
    fun encode(tcStringData: TcStringData): String {
        val base64 =
            toBase64(tcStringData.coreSegment.toByteArray())
        val tcStringBuilder = StringBuilder(base64)

        if (tcStringData.disclosed != null) {
            val base64Segment =
                toBase64(tcStringData.disclosed.toByteArray())

            tcStringBuilder.append(".").append(base64Segment)
        }
        if (tcStringData.allowed != null) {
            val base64Segment =
                toBase64(tcStringData.allowed.toByteArray())

            tcStringBuilder.append(".").append(base64Segment)
        }
        if (tcStringData.publisherTC != null) {
            val base64Segment =
                toBase64(tcStringData.publisherTC.toByteArray())

            tcStringBuilder.append(".").append(base64Segment)
        }

        return tcStringBuilder.toString()
    }

    private fun toBase64(data: ByteArray): String {
        // Mirrors the flags in TcStringDecoder.decodeBase64, so encoded strings decode back;
        // NO_PADDING drops the trailing '=' characters.
        return Base64.encodeToString(data, Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
    }
}
