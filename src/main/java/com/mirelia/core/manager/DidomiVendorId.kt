/*
 * Holds a vendor ID string constant, private to its file.
 */
package com.mirelia.core.manager

private const val PRESSE_VENDOR_ID = "c:VENDOR_ID_PLACEHOLDER"
