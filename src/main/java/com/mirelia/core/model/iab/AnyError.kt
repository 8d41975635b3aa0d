/*
 * RuntimeException wrapping an optional cause; unlike the singleton errors, a new instance is
 * built for each use.
 */
package com.mirelia.core.model.iab

class AnyError(cause: Throwable? = null): RuntimeException(cause)
