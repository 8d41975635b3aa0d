package com.valtalia.enews.logger

import android.util.Log
import timber.log.Timber

/**
 * The custom Timber tree to be used for external sdks and system in order to capture that log traces
 */
class CustomTimberLoggingTree : Timber.DebugTree() {
    /**
     * Only prefixed, non-verbose messages reach the DebugTree output. Anything logged without
     * STIBO_DX_LOG_MSG_PREFIX is dropped, whatever its priority.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // filter out logs from system and leave only stibo library specific logs.
        // change this according to your requirements
        if (priority == Log.VERBOSE || !message.startsWith(ILoggingConstants.STIBO_DX_LOG_MSG_PREFIX)) {
            return
        }
        super.log(priority, tag, message, t)
    }

    /**
     * Extending this method is simply to add some extra information on log
     * like method names to debug errors easier.
     *
     * @param element The stack trace element of the logging call
     * @return the tag to be used for the log line
     */
    override fun createStackElementTag(element: StackTraceElement): String? {
        // Puts the calling method before the default class tag, for example
        // "onCreate:MainActivity".
        return String.format(
            "%s:%s",
            element.methodName,
            super.createStackElementTag(element)
        )
    }
}
