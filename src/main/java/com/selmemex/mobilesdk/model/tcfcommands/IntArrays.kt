/*
 * Checks whether an IntArray is null or empty. Its contract lets callers use the array as non-null
 * after a false result.
 */
package com.selmemex.mobilesdk.model.tcfcommands

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** True for a null or empty id array (the __tcfapi id filters). */
@OptIn(ExperimentalContracts::class)
internal fun IntArray?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.isEmpty()
}
