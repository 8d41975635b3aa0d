/*
 * Exception for content that cannot be found, with an optional message and cause.
 */
package com.valtalia.enews.exception

class ContentNotFoundException(messsage: String? = null, causeBehind: Throwable? = null) :
    Exception(messsage, causeBehind) {
    constructor(message: String) : this(message, null)
}
