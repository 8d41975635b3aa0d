/*
 * Routes java.util.logging records to Android's Log. install() removes every handler from the root
 * logger, adds one of these and sets the level to FINE. setDebugLogging later switches the root
 * level between FINE and WARNING. Each published record must pass isLoggable. It is then mapped to
 * an Android priority, given a level prefix and any stack trace, and printed with its logger name
 * as the tag.
 */
package app.consent2

import android.util.Log
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogManager
import java.util.logging.LogRecord
import java.util.logging.Logger

/** Custom log handler to connect Java Log to Android Log */
class AndroidLogHandler : Handler() {

    companion object {
        fun install() {
            val logger = LogManager.getLogManager().getLogger("")
            val handlers = logger.handlers
            for (handler in handlers) {
                logger.removeHandler(handler)
            }
            logger.addHandler(AndroidLogHandler())
            logger.level = Level.FINE
        }

        fun setDebugLogging(logMessages: Boolean) {
            Logger.getLogger("").apply {
                level = if (logMessages) Level.FINE else Level.WARNING
            }
        }
    }

    private fun toAndroidPriority(level: Level): Int =
        when (level.intValue()) {
            Level.SEVERE.intValue() -> Log.ERROR
            Level.WARNING.intValue() -> Log.WARN
            Level.INFO.intValue() -> Log.INFO
            Level.FINE.intValue() -> Log.DEBUG
            else -> Log.DEBUG
        }

    override fun isLoggable(record: LogRecord?): Boolean {
        val loggable = super.isLoggable(record)
        // A null record or a null logger name also yields false here, so such records are dropped
        // along with any logger whose name contains okhttp3.
        val isNotOkHttp = record?.loggerName?.contains("okhttp3") == false
        return loggable && isNotOkHttp
    }

    override fun publish(record: LogRecord?) {
        if (!isLoggable(record)) {
            return
        }
        val name = record?.loggerName
        val level = toAndroidPriority(record?.level ?: Level.FINE)
        var msg = formatMessage(record)
        if (record?.thrown != null) {
            msg = "$msg: ${Log.getStackTraceString(record.thrown)}"
        }

        // Failures of Log.println are caught and reported under the tag "k" instead of being
        // thrown to the caller.
        try {
            Log.println(level, name, msg)
        } catch (ex: RuntimeException) {
            Log.e("k", "Error logging message", ex)
        }
    }

    private fun formatMessage(record: LogRecord?): String =
        when (record?.level?.intValue()) {
            Level.SEVERE.intValue() -> "[Error] ${record.message}"
            Level.WARNING.intValue() -> "[Warning] ${record.message}"
            Level.INFO.intValue() -> "[Info] ${record.message}"
            Level.FINE.intValue() -> "[Debug] ${record.message}"
            else -> record?.message
        } ?: ""

    override fun close() {}

    override fun flush() {}
}
