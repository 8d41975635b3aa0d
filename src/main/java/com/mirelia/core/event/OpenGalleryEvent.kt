/*
 * Carries one immutable integer id, set once when the event is built.
 */
package com.mirelia.core.event

class OpenGalleryEvent(val id: Int)
