/*
 * Returns an item's packages when invoked; throws if packages is null then.
 */
package com.mirelia.viewholder

import com.mirelia.core.model.deepsea.IContentItem

internal class PackagesProvider(private val contentItem: IContentItem) : () -> List<Any> {
    override fun invoke(): List<Any> {
        return contentItem.packages!!
    }
}
