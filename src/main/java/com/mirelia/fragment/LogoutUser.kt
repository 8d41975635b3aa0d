/*
 * Suspending extension on MoreFragment that calls logout on the Piano Abohub API.
 */
package com.mirelia.fragment

suspend fun MoreFragment.logoutUser() {
    pianoAbohubApi.logout()
}
