/*
 * Tells which side a sync updated, that nothing changed, or that it failed.
 */
package com.selmemex.plsdkandroid.util

/**
 * The outcome of a preference-link sync.
 */
enum class PLSynchronizationStatus {
    UPDATE_LOCALLY,
    UPDATE_ON_SERVER,
    NOTHING_CHANGED,
    FAILURE
}
