/*
 * Reads and writes fixed-width fields in a byte array it does not copy, with bit 0 being the top
 * bit of byte 0. Integers are big-endian runs of bits, letters are six-bit codes counted from 'a',
 * and instants are stored in deciseconds. Reads past the end give zero bits, but writes past the
 * end throw. All writes land in the caller's array, which toByteArray returns as it is.
 */
package consent.tcstring

import com.selmemex.mobilesdk.util.Instant

/**
 * Bit access over a byte array, most significant bit first, as the TC string segments are laid
 * out: integers, six-bit letters and deciseconds since the epoch.
 */
class BitWriter(private val bytes: ByteArray) {

    fun toByteArray(): ByteArray = bytes

    fun getBit(index: Int): Boolean {
        val byteIndex = index / 8
        if (byteIndex >= bytes.size) return false
        // Example: index 10 is in byte 1, shifted right by 7 - 2 = 5.
        return (bytes[byteIndex].toInt() shr (7 - index % 8)) and 1 == 1
    }

    fun readBit(index: Int): Boolean = getBit(index)

    fun setBit(index: Int) {
        val byteIndex = index / 8
        // There is no bounds check, so an index past the array throws
        // ArrayIndexOutOfBoundsException.
        bytes[byteIndex] = (bytes[byteIndex].toInt() or (1 shl (7 - index % 8))).toByte()
    }

    fun clearBit(index: Int) {
        val byteIndex = index / 8
        bytes[byteIndex] = (bytes[byteIndex].toInt() and (1 shl (7 - index % 8)).inv()).toByte()
    }

    fun getLong(offset: Int, length: Int): Long {
        // Builds the value top bit first, so bits 1,0,1 give 5; with more than 64 bits only the
        // last 64 remain.
        var value = 0L
        for (i in 0 until length) {
            value = value shl 1
            if (getBit(offset + i)) value = value or 1L
        }
        return value
    }

    /**
     * toInt keeps only the low 32 bits of a wider field.
     */
    fun getInt(offset: Int, length: Int): Int = getLong(offset, length).toInt()

    fun readBits(offset: Int, length: Int): Int = getInt(offset, length)

    /**
     * The field counts deciseconds, so multiplying by 100 gives milliseconds.
     */
    fun getInstantFromEpoch(offset: Int, length: Int): Instant =
        Instant.ofEpochMilli(getLong(offset, length) * 100)

    /**
     * Letters of six bits each, 0 being 'a'.
     */
    fun getSixBitString(offset: Int, length: Int): String {
        val builder = StringBuilder()
        var position = offset
        // One letter per started group of six bits: length 12 gives two letters, and a length that
        // is not a multiple of 6 reads its last group past the range. Bits 000010 give 'c'.
        while (position < offset + length) {
            builder.append(('a'.code + getInt(position, 6)).toChar())
            position += 6
        }
        return builder.toString()
    }

    /** Writes an int into the next bits at the offset (the vendor sections' fields). */
    fun writeInt(offset: Int, length: Int, value: Int) = writeBits(offset, length, value)

    fun writeBits(offset: Int, length: Int, value: Long) {
        for (i in 0 until length) {
            // Writes the low length bits of value, top bit first, and drops higher bits. Example:
            // 5 in 4 bits writes 0,1,0,1.
            if ((value shr (length - 1 - i)) and 1L == 1L) setBit(offset + i) else clearBit(offset + i)
        }
    }

    fun writeBits(offset: Int, length: Int, value: Int) = writeBits(offset, length, value.toLong())

    fun writeBits(offset: Int, length: Int, value: String?) {
        // Null writes nothing, and lowercasing makes 'E' and 'e' both write 4.
        val letters = value.orEmpty().lowercase()
        var position = offset
        for (letter in letters) {
            // Stops at the field end; a shorter string leaves the remaining bits as they were.
            if (position >= offset + length) break
            writeBits(position, 6, letter.code - 'a'.code)
            position += 6
        }
    }

    fun writeBits(offset: Int, length: Int, value: Instant) =
        writeBits(offset, length, value.toEpochMilli() / 100)
}
