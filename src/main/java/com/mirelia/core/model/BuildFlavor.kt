/*
 * Lists the build flavors; fromString uppercases its input, so "stage" gives STAGE and unknown
 * names throw.
 */
package com.mirelia.core.model

enum class BuildFlavor {
    PROD, STAGE, DEV;

    companion object {
        fun fromString(flavor: String): BuildFlavor {
            return valueOf(flavor.uppercase())
        }
    }
}
