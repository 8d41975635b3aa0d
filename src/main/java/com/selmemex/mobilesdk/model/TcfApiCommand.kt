/*
 * Pairs each __tcfapi command with the name string callers send for it.
 */
package com.selmemex.mobilesdk.model

/**
 * The __tcfapi commands the SDK answers.
 */
enum class TcfApiCommand(val commandName: String) {
    GET_TC_DATA("getTCData"),
    PING("ping"),
    ADD_EVENT_LISTENER("addEventListener"),
    REMOVE_EVENT_LISTENER("removeEventListener")
}
