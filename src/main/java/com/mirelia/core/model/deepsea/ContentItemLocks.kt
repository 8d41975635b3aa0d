/*
 * Lock and sponsor checks on content items; the lock rule itself is left to CoreBaseUtils.
 */
package com.mirelia.core.model.deepsea

import com.mirelia.core.util.CoreBaseUtils

/**
 * Locked (premium) unless its lockrule is overruled: the same rule as CoreBaseUtils.isLocked.
 */
fun IContentItem.isLocked(): Boolean = CoreBaseUtils.isLocked(mpliLockruleOverruled, mpliLockruleList)

/**
 * The same rule as isLocked(), read as a property.
 */
val IContentItem.isLocked: Boolean
    /**
     * Needed because this getter and isLocked() would otherwise share one JVM signature.
     */
    @JvmName("isLockedValue")
    get() = isLocked()

/**
 * Sponsored items are the ones the wrappers give the sponsored agency ids (policy agency 5,
 * agency 4).
 */
fun IContentItem.isSponsored(): Boolean = policyAgencyId == 5 && agencyId == 4
