package com.valtalia.enews.util

/**
 * Wraps a value that should be handled only once per context.
 */
class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    var contextListWhereEventAlreadyHandled: MutableList<String> = mutableListOf()

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(contextStr: String): T? {
        // Content is withheld only from a context that already received it; each new context
        // string gets the content once, so one event can reach several observers.
        return when {
            hasBeenHandled
                    && contextListWhereEventAlreadyHandled.isNotEmpty()
                    && contextListWhereEventAlreadyHandled.contains(contextStr) -> {
                null
            }
            else -> {
                hasBeenHandled = true
                contextListWhereEventAlreadyHandled.add(contextStr)
                content
            }
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content

    /**
     * Only the tag list is consulted here, not the hasBeenHandled flag.
     */
    fun hasBeenHandled(contextTag: String): Boolean {
        return contextListWhereEventAlreadyHandled.isNotEmpty()
                && contextListWhereEventAlreadyHandled.contains(contextTag)
    }
}
