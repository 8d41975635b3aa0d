// Stand-in for the Smart AdServer display SDK (com.smartadserver.android:smart-display-sdk), not served by any
// registry: a delivered ad's sizes (in dp). No ad is delivered here, so none is ever made.
package com.smartadserver.android.library.model

class SASAdElement(
    val portraitWidth: Int,
    val portraitHeight: Int,
    val landscapeWidth: Int,
    val landscapeHeight: Int,
)
