/*
 * Predicate that accepts CurrentNews entries that have freehtml set but no title.
 */
package com.mirelia.adapter

import com.mirelia.core.model.deepsea.CurrentNews

internal object HeadlinesAdapterCurrentNewsFilter : Function1<CurrentNews, Boolean> {
    override operator fun invoke(it: CurrentNews): Boolean {
        return it.freehtml != null && it.title == null
    }
}
