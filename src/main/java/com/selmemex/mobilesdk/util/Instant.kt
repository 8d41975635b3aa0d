/*
 * Wraps a millisecond count, and equality, hash and text all follow that count alone, so two
 * Instants of the same millisecond are equal.
 */
package com.selmemex.mobilesdk.util

/**
 * A point in time in milliseconds since the epoch (API 21 has no java.time).
 */
class Instant private constructor(private val epochMilli: Long) {

    fun toEpochMilli(): Long = epochMilli

    override fun equals(other: Any?) = other is Instant && other.epochMilli == epochMilli

    override fun hashCode() = epochMilli.hashCode()

    /**
     * Gives the bare millisecond number; for example, ofEpochMilli(1500) prints as 1500.
     */
    override fun toString() = epochMilli.toString()

    companion object {
        @JvmStatic
        fun ofEpochMilli(epochMilli: Long): Instant = Instant(epochMilli)

        /**
         * Now, by the SDK's clock.
         */
        @JvmStatic
        fun b(): Instant? = Instant(time.Clock.currentDate().time)
    }
}
