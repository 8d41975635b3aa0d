/*
 * Enumerates three subscription access kinds, including NONE for no access.
 */
package com.mirelia.core.manager

enum class SubscriptionAccessType {
    PIANO,
    PLAYSTORE,
    NONE
}
