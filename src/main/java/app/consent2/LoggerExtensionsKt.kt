/*
 * Extension helpers log at a fixed level through a logger named after the receiver's simple class
 * name; null messages become empty strings.
 */
package app.consent2

import java.util.logging.Level
import java.util.logging.Logger

fun Any?.logFine(msg: String?) {
    loggerFor().log(Level.FINE, msg ?: "")
}

fun Any?.logSevere(msg: String?) {
    loggerFor().log(Level.SEVERE, msg ?: "")
}

fun Any?.logInfo(msg: String?) {
    loggerFor().log(Level.INFO, msg ?: "")
}

fun Any?.logWarning(msg: String?) {
    loggerFor().log(Level.WARNING, msg ?: "")
}

private fun Any?.loggerFor(): Logger {
    return Logger.getLogger(if (this == null) "SelmeMex" else javaClass.simpleName)
}

