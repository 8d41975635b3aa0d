/*
 * Dispatches TCF API commands, by command name, to handler classes and accepts only API version 2.
 * Unknown versions or commands are logged as severe errors and then ignored. GET_TC_DATA and
 * ADD_EVENT_LISTENER run in coroutines on the main dispatcher, while PING and
 * REMOVE_EVENT_LISTENER run on the caller's thread.
 */
package com.selmemex.mobilesdk

import app.consent.ConsentManager2
import app.consent2.logSevere
import com.selmemex.mobilesdk.model.TcfApiCommand
import com.selmemex.mobilesdk.model.tcfcommands.EventStatusListenerCommandHandler
import com.selmemex.mobilesdk.model.tcfcommands.PingReturnHandler
import com.selmemex.mobilesdk.model.tcfcommands.TCDataHandler
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A single handler is shared by the add and remove paths, so a listener added in one call can be
 * removed in a later one.
 */
private val eventStatusListenerHandler = EventStatusListenerCommandHandler()

fun __tcfapi(command: String, version: Int, data: Any?, listener: Any?) {
    // The version is checked before the command, so a valid command sent with version 1 is still
    // rejected.
    if (version != 2) {
        val logger = Logger.getLogger("__tcfapi")
        logger.logSevere("__tcfapi Unknown apiVersion.")

        return

    } else if (command == TcfApiCommand.GET_TC_DATA.commandName) {
        // Launched on the main dispatcher, so the function returns before the listener receives
        // any TC data.
        CoroutineScope(Dispatchers.Main).launch {
            val commandHandler = TCDataHandler()
            val context = ConsentManager2.instance.getContext()
            commandHandler.executeCommand(data, listener, context)
        }
        // GET TC DATA
    } else if (command == TcfApiCommand.PING.commandName) {
        // PING
        val commandHandler = PingReturnHandler()
        // Runs synchronously on the caller's thread, and the listener argument is not passed to
        // it.
        commandHandler.executeCommand(data, ConsentManager2.instance.getContext())
    } else if (command == TcfApiCommand.ADD_EVENT_LISTENER.commandName) {
        CoroutineScope(Dispatchers.Main).launch {
            val commandHandler = getEventStatusListenerHandler()
            val context = ConsentManager2.instance.getContext()
            commandHandler.addListener(version, data, context)
        }
        // ADD EVENT LISTENER
    } else if (command == TcfApiCommand.REMOVE_EVENT_LISTENER.commandName){
        // REMOVE EVENT LISTENER
        eventStatusListenerHandler.removeListener(version, data, listener)
    } else {
        val logger = Logger.getLogger("__tcfapi")
        logger.logSevere("__tcfapi Unknown command.")

        return
    }
}

/**
 * Returns the same shared instance that REMOVE_EVENT_LISTENER uses.
 */
fun getEventStatusListenerHandler(): EventStatusListenerCommandHandler {
    return eventStatusListenerHandler
}
