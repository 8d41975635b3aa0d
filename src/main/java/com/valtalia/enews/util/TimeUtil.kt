/*
 * Builds date and time strings with the default locale. The current timestamp and the date strings
 * use the device's time zone, while getFormattedTimeFromMillis uses GMT.
 */
package com.valtalia.enews.util

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtil {

    /**
     * Timestamp.toString gives the form "yyyy-mm-dd hh:mm:ss.fffffffff".
     */
    fun getCurrentTimeStamp() =
        Timestamp(System.currentTimeMillis()).toString()

    @JvmStatic
    fun getFormattedTimeFromMillis(millis: Long): String {
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        // GMT makes the millis read as a duration: 3,725,000 gives "01:02:05", and 90,000,000 (25
        // hours) wraps to "01:00:00".
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
        return simpleDateFormat.format(millis)
    }

    @JvmStatic
    fun getTimeForward(yearAhead: Int): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return sdf.format(getDefaultNextYearDate(yearAhead))
    }

    @JvmStatic
    fun getTodayDateString(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return sdf.format(Date())
    }

    @JvmStatic
    fun getDefaultNextYearDate(yearAhead: Int): Date {
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.YEAR, yearAhead)
        return cal.time
    }

}
