/*
 * The two subscription billing periods a purchase can be made for.
 */
package com.mirelia.epaper.detail

enum class AboType {
    Monthly,
    Annually
}
