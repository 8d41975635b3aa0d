/*
 * Pairs an SDK event type name with its string content payload.
 */
package com.valtalia.enews.protocol

class CCIProtocolMessage(
    var sdkEventType: String,
    var content: String
)
