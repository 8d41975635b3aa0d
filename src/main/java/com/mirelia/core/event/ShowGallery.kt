/*
 * Wraps a single non-null Gallery, fixed when the event is constructed.
 */
package com.mirelia.core.event

import com.mirelia.core.model.deepsea.Gallery

class ShowGallery(val gallery: Gallery)
