/*
 * RuntimeException wrapping an optional cause; a new instance is built for each use, so each keeps
 * its own stack trace.
 */
package com.mirelia.core.model.iab

class CheckInventoryError(cause: Throwable? = null): RuntimeException(cause)
