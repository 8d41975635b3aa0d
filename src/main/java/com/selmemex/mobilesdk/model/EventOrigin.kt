/*
 * Distinguishes exactly two origins, API and MANAGER; no other value exists.
 */
package com.selmemex.mobilesdk.model

/**
 * Where a consent change came from.
 */
enum class EventOrigin {
    API,
    MANAGER
}
