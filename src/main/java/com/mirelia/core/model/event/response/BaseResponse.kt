/*
 * Shared base for response events, carrying an optional error code that defaults to null.
 */
package com.mirelia.core.model.event.response

open class BaseResponse(
        val error: Int ?= null)
