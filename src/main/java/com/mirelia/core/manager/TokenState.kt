/*
 * Enumerates three token states: Valid, Expired and Error.
 */
package com.mirelia.core.manager

enum class TokenState {
    Valid,
    Expired,
    Error
}
