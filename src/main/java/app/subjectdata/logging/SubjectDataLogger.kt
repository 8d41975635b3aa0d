/*
 * Logs at FINE, INFO or SEVERE through java.util.logging, choosing the logger by the scope's
 * simple class name.
 */
package app.subjectdata.logging

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Logging of the preference-link (subject data) part, tagged with the caller's class.
 */
object SubjectDataLogger {
    fun debug(scope: Any?, message: String?) = log(scope, Level.FINE, message)

    fun info(scope: Any?, message: String?) = log(scope, Level.INFO, message)

    fun error(scope: Any?, message: String?) = log(scope, Level.SEVERE, message)

    private fun log(scope: Any?, level: Level, message: String?) {
        // A null scope uses the "SubjectData" logger, and a null message logs as an empty string.
        Logger.getLogger(scope?.javaClass?.simpleName ?: "SubjectData").log(level, message ?: "")
    }
}
