/*
 * Lets any object log at FINE or SEVERE to a logger named after its simple class name; null
 * becomes empty.
 */
package app.consent3

import java.util.logging.Level
import java.util.logging.Logger

            internal fun Any.logD(message: String?) {
        Logger.getLogger(this::class.java.simpleName).log(Level.FINE, message ?: "")
    }

            internal fun Any.logE(message: String?) {
        Logger.getLogger(this::class.java.simpleName).log(Level.SEVERE, message ?: "")
    }
