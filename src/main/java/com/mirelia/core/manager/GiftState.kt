/*
 * Outcome of a gift attempt: success, used up, or error.
 */
package com.mirelia.core.manager

enum class GiftState {
    Success,
    UsedUp,
    Error
}
