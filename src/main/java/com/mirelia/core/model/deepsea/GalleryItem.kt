/*
 * Holds a gallery's content items together with a label that may be null.
 */
package com.mirelia.core.model.deepsea

data class GalleryItem(val items : List<IContentItem>, val label:String?)
