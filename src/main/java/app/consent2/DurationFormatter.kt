package app.consent2

import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.os.Build
import java.util.Locale

/** Formats a duration in seconds into text with unit names. */
class DurationFormatter(private val locale: Locale) {

    /**
     * Splits a duration in seconds into whole [DurationUnit]s down to [smallestUnit] and shows at
     * most the two largest units with a value above 0. If no unit has a value above 0, the
     * smallest unit is shown with 0.
     *
     * Example:
     * [smallestUnit] defaults to [DurationUnit.SECOND].
     *
     * - [duration] = 1 = 1 second
     * - [duration] = 60 = 1 minute
     *
     * If [smallestUnit] is set to minute:
     *
     * - [duration] = 60 = 1 minute
     * - [duration] = 90 = 1 minute
     *
     * Shown units are separated by ", ".
     */
    fun format(duration: Long, smallestUnit: DurationUnit = DurationUnit.SECOND): String {
        var durationSeconds = duration
        val units = mutableListOf<String>()
        // Units are visited from largest to smallest, and that order drives both subtraction and
        // which two units are shown.
        for (unit in DurationUnit.values()) {
            val value = toTotal(unit, durationSeconds)

            // Subtract the counted whole units from the remaining seconds
            when (unit) {
                // Months count as 30 days and years as 365, so 31 days is 1 month, 1 day.
                DurationUnit.YEAR -> durationSeconds -= value.times(3600 * 24 * 365)
                DurationUnit.MONTH -> durationSeconds -= value.times(3600 * 24 * 30)
                DurationUnit.WEEK -> durationSeconds -= value.times(3600 * 24 * 7)
                DurationUnit.DAY -> durationSeconds -= value.times(3600 * 24)
                DurationUnit.HOUR -> durationSeconds -= value.times(3600)
                DurationUnit.MINUTE -> durationSeconds -= value.times(60)
                DurationUnit.SECOND -> durationSeconds -= value
            }

            // Zero-value units are skipped, so 3601 seconds is "1 hour, 1 second" with no minute
            // between.
            if (value > 0) {
                units.add(formatUnitName(value, unit))
            }

            // Stopping at the smallest unit drops any remainder; with MINUTE, 90 seconds gives 1
            // minute.
            if (unit == smallestUnit) {
                if (units.isEmpty()) {
                    // Always show the smallest unit if no unit had a value of at least 1.
                    units.add(formatUnitName(0, unit))
                }
                break
            }
        }

        return when {
            // Only the two largest nonzero units are kept; 90061 seconds (1 day, 1 hour, 1 minute,
            // 1 second) shows "1 day, 1 hour".
            units.size >= 2 -> "${units[0]}, ${units[1]}"
            else -> units.joinToString(", ")
        }
    }

    /** Calculates the total whole values of [unit] from the time in seconds. */
    private fun toTotal(unit: DurationUnit, time: Number): Long {
        val timeSeconds = time.toLong()
        return when (unit) {
            DurationUnit.YEAR -> timeSeconds / 60 / 60 / 24 / 365
            DurationUnit.MONTH -> timeSeconds / 60 / 60 / 24 / 30
            DurationUnit.WEEK -> timeSeconds / 60 / 60 / 24 / 7
            DurationUnit.DAY -> timeSeconds / 60 / 60 / 24
            DurationUnit.HOUR -> timeSeconds / 60 / 60
            DurationUnit.MINUTE -> timeSeconds / 60
            DurationUnit.SECOND -> timeSeconds
        }
    }

    /** Formats the unit value as a string with the unit name. */
    private fun formatUnitName(unitValue: Number, unit: DurationUnit): String {
        // ICU MeasureFormat gives localized unit names on P and above; older releases fall back to
        // English text.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val formatter = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.WIDE)
            when (unit) {
                DurationUnit.YEAR -> formatter.formatMeasures(Measure(unitValue, MeasureUnit.YEAR))
                DurationUnit.MONTH -> formatter.formatMeasures(Measure(unitValue, MeasureUnit.MONTH))
                DurationUnit.WEEK -> formatter.formatMeasures(Measure(unitValue, MeasureUnit.WEEK))
                DurationUnit.DAY -> formatter.formatMeasures(Measure(unitValue, MeasureUnit.DAY))
                DurationUnit.HOUR -> formatter.formatMeasures(Measure(unitValue, MeasureUnit.HOUR))
                DurationUnit.MINUTE -> formatter.formatMeasures(Measure(unitValue, MeasureUnit.MINUTE))
                DurationUnit.SECOND -> formatter.formatMeasures(Measure(unitValue, MeasureUnit.SECOND))
            }
        } else {
            when (unit) {
                DurationUnit.YEAR -> "$unitValue years"
                DurationUnit.MONTH -> "$unitValue months"
                DurationUnit.WEEK -> "$unitValue weeks"
                DurationUnit.DAY -> "$unitValue days"
                DurationUnit.HOUR -> "$unitValue hours"
                DurationUnit.MINUTE -> "$unitValue minutes"
                DurationUnit.SECOND -> "$unitValue seconds"
            }
        }
    }

    enum class DurationUnit {
        YEAR,
        MONTH,
        WEEK,
        DAY,
        HOUR,
        MINUTE,
        SECOND
    }
}
