/*
 * Predicate that is true only for RessortEndItem instances and false for every other object.
 */
package com.mirelia.adapter

import com.mirelia.core.model.deepsea.RessortEndItem

internal object HeadlinesAdapterReorderFilter1 : Function1<Any, Boolean> {
    override operator fun invoke(it: Any): Boolean {
        return it is RessortEndItem
    }
}
