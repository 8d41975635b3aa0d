/*
 * Formats a millisecond count as zero-padded hours:minutes:seconds from the Duration parts, e.g.
 * 3,725,000 ms gives "01:02:05".
 */
package com.mirelia.util

import android.annotation.SuppressLint

import org.threeten.bp.Duration

object DateUtil {

	@SuppressLint("NewApi")
	fun getVideoTimeString(millis: Long): String {
		val duration = Duration.ofMillis(millis)
		return String.format(
			"%02d:%02d:%02d",
			duration.toHoursPart(), duration.toMinutesPart(), duration.toSecondsPart()
		)
	}
}
