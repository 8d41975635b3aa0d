/*
 * Holds an optional button title, URL, color string and open-now flag.
 */
package com.mirelia.util

data class LiveTickerData(val btnTitle: String?, val url: String?, val color: String?, val shouldOpenNow: Boolean?)
