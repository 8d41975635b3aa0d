/*
 * Names which kind of access a product grants: single epaper, premium or both.
 */
package com.mirelia.core.iab

enum class AccessType {
    SingleEpaper,
    Premium,
    Both
}
