/*
 * Two top-level strings hold tomorrow's date and the date a week ago as yyyy-MM-dd; each is
 * evaluated once, so neither advances while the process runs.
 */
package com.mirelia.epaper

import java.text.SimpleDateFormat
import java.util.Calendar

val epaperDateFormatNextDayDate: String = run {
    val df = SimpleDateFormat("yyyy-MM-dd")
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DATE, 1)
    df.format(calendar.time)
}

val epaperDateFormatLastWeekDate: String = run {
    val df = SimpleDateFormat("yyyy-MM-dd")
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_YEAR, -7)
    df.format(calendar.time)
}
