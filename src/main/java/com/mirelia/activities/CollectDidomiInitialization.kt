/*
 * Passes every value of the manager's initialization flow to ConsentUploadCollector, suspending
 * for as long as the flow is collected.
 */
package com.mirelia.activities

internal suspend fun MainActivity.collectDidomiInitialization() {
    didomiManager.isInitializedStateFlow
        .collect(ConsentUploadCollector(this))
}
