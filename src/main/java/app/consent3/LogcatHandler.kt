/*
 * Forwards java.util.logging records to Android's Log, mapping the record's level to a Log
 * priority, prefixing a level label and appending any attached throwable's stack trace. The
 * record's logger name becomes the tag.
 */
package app.consent3

import android.util.Log
import java.util.logging.Handler
import java.util.logging.Level.FINE
import java.util.logging.Level.INFO
import java.util.logging.Level.SEVERE
import java.util.logging.Level.WARNING
import java.util.logging.LogRecord

internal class LogcatHandler : Handler() {
    override fun close() {
    }

    override fun flush() {
    }

    override fun isLoggable(logRecord: LogRecord?): Boolean {
        // The base result is discarded; this method always reports false.
        super.isLoggable(logRecord)
        return false
    }

    override fun publish(logRecord: LogRecord?) {
        val tag = logRecord?.loggerName
        // SEVERE, WARNING and INFO map to ERROR, WARN and INFO; every other level, and a null
        // record, maps to DEBUG.
        val androidLevel = (logRecord?.level ?: FINE).run {
            when {
                intValue() == SEVERE.intValue() -> Log.ERROR
                intValue() == WARNING.intValue() -> Log.WARN
                intValue() == INFO.intValue() -> Log.INFO
                else -> Log.DEBUG
            }
        }
        // Only the four known levels get a label; other levels keep the bare message, with null
        // becoming empty.
        val message = (
            when (logRecord?.level?.intValue()) {
                SEVERE.intValue() -> "[Error] " + logRecord.message
                WARNING.intValue() -> "[Warning] " + logRecord.message
                INFO.intValue() -> "[Info] " + logRecord.message
                FINE.intValue() -> "[Debug] " + logRecord.message
                else -> logRecord?.message
            } ?: ""
            ).run {
            val exception = logRecord?.thrown
            exception?.let { "$this: ${Log.getStackTraceString(it)}" } ?: this
        }

        try {
            Log.println(androidLevel, tag, message)
        } catch (runtimeException: RuntimeException) {
            Log.e("c", "Error logging message", runtimeException)
        }
    }
}
