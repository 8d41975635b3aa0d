/*
 * Bundles build settings and the server base URL into one immutable value.
 */
package com.mirelia.core.model

data class AppBuildInfo(
    val debug: Boolean,
    val buildType: String,
    val flavor: BuildFlavor,
    val versionCode: Int,
    val versionName: String,
    val baseUrl: String
)
