package com.mirelia.epaper

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

val formatter = DateTimeFormatter.ofPattern("EE dd.MM.yy")
val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yy")
val dateFormatterFullYear = DateTimeFormatter.ofPattern("dd.MM.yyyy")

/**
 * Same pattern as cciDateFormatter, giving ISO-style dates such as 2024-01-31.
 */
val requestFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")


val cciDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
/**
 * Adds 24-hour time, e.g. "2024-01-31 14:05".
 */
val cciDateFormatter2 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

/**
 * Request dates around today: tomorrow as the end of a "newest first" query, a week back as the
 * start of the special issues query.
 */
fun getEpaperDateFormatNextDayDate(): String = LocalDate.now().plusDays(1).format(requestFormatter)

fun getEpaperDateFormatLastWeekDate(): String = LocalDate.now().minusWeeks(1).format(requestFormatter)
