/*
 * Top-level forms of the logFine, logSevere, logInfo and logWarning extensions on Any?, taking the
 * receiver as the first argument.
 */
package app.consent2

/** Logs for the given scope (callers that pass the scope as the first argument). */
fun logFine(logSource: Any?, logMessage: String?) = logSource.logFine(logMessage)

fun logSevere(logSource: Any?, logMessage: String?) = logSource.logSevere(logMessage)

fun logInfo(logSource: Any?, logMessage: String?) = logSource.logInfo(logMessage)

fun logWarning(logSource: Any?, logMessage: String?) = logSource.logWarning(logMessage)
