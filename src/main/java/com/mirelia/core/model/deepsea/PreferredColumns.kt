/*
 * Column hints for a teaser: none or one.
 */
package com.mirelia.core.model.deepsea

/**
 * How many columns a teaser asks for; it travels in parcels by its constant name.
 */
enum class PreferredColumns {
    NONE,
    ONE
}
