/*
 * Declares an empty class whose instances carry no fields or data.
 */
package com.mirelia.core.event

class ScrollToTopEvent
