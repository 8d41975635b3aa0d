/*
 * Builds log lines that carry the prefix and a timestamp. Every line that passes through
 * processTimberLogMessage is also kept in one shared buffer, and logExceptionWithMessage drains
 * that buffer into a single Timber error report. The lines start with the prefix that
 * CustomTimberLoggingTree requires, so they pass its filter.
 */
package com.valtalia.enews.logger

import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber

object TimberUtils {
    val dateFormat: SimpleDateFormat = SimpleDateFormat("H:mm:ss:SSS")
    @JvmStatic
    var allLogs = StringBuffer("")

    @JvmStatic
    fun configTimber() {
    }

    @JvmStatic
    fun processTimberLogMessage(message: String): String {
        val log = "${ILoggingConstants.STIBO_DX_LOG_MSG_PREFIX} - ${dateFormat.format(Date())} : $message"
        allLogs.append(log + System.lineSeparator())
        return log
    }


    fun prepareLog(log: String): String {
        val cLog = ILoggingConstants.STIBO_DX_LOG_MSG_PREFIX + " - " + dateFormat.format(Date()) + " : " + log
        return cLog
    }

    fun logExceptionWithMessage(
        exception: Exception, message: String = ""
    ) {
        if (message.isNotEmpty()) {
            processTimberLogMessage(message)
        }

        val log = allLogs.toString()
        // The buffer is cleared after it is read, so the next report holds only the lines logged
        // since this one.
        allLogs.setLength(0)

        Timber.e(exception, log)
    }
}
