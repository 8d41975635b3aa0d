// Stand-in for the Didomi consent SDK (io.didomi.sdk:android), not served by any registry: the initialization
// parameters. The purposes and vendors come from the local configuration file in the app's assets.
package io.didomi.sdk

class DidomiInitializeParameters(
    val apiKey: String,
    val noticeId: String? = null,
    val localConfigurationPath: String = "didomi_config.json",
)
