/*
 * Returns the device's current time; currentDate() delegates to now().
 */
package time

import java.util.Date

/**
 * The SDK's clock: the device time (the pending NtpSyncSuspendLambda's time sync stays out).
 */
object Clock {

    fun now(): Date = Date()

    fun currentDate(): Date = now()
}
