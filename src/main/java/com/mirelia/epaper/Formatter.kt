package com.mirelia.epaper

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
