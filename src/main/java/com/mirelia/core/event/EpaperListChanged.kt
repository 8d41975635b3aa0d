/*
 * Declares an empty class whose instances hold no state at all.
 */
package com.mirelia.core.event

class EpaperListChanged
