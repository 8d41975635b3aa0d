package com.valtalia.enews.authentication

/**
 * One key/value entry of a [CCIAccessStore]; a null value means the key holds nothing.
 */
data class CCIAccessStoreData(val key: String, val value: String?)
