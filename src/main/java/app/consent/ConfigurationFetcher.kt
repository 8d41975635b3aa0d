/*
 * Downloads a configuration on the IO dispatcher and chooses, by HTTP status, whether to keep the
 * new body or fall back. A 200 response is compared with the stored copy to flag a version change,
 * then saved. A 403, a 404, any other status or any thrown exception all reload the stored
 * configuration, or the publisher's fallback when none is stored. Either way the result is left in
 * the public configuration field for callers to read after fetchConfiguration returns.
 */
package app.consent

import consent2.ConfigurationStore
import app.consent2.ConsentConstants
import consent2.ConsentStorage
import app.consent2.logFine
import app.consent2.logInfo
import app.consent2.logWarning
import com.selmemex.mobilesdk.LRPrivacyManagerConfig
import com.selmemex.mobilesdk.model.configuration.Configuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import network.LrClient
import retrofit2.Response

class ConfigurationFetcher(
    private val retrofitClient: LrClient,
    private val sharedPreferencesStorage: ConsentStorage?,
    private val configurationStorage: ConfigurationStore?,
    private val publisherConfiguration: LRPrivacyManagerConfig
) {
    /**
     * Null until a fetch completes; each fetch then overwrites it with either the downloaded or
     * the fallback configuration.
     */
    var configuration: Configuration? = null

    suspend fun fetchConfiguration(): Boolean {
        logInfo(this, "Fetching configuration list...")

        return GlobalScope.async(Dispatchers.IO) {
            try {
                val configurationResponse = retrofitClient.getConfigurationService().fetchConfiguration()

                logFine(this, "Configuration fetched: $configurationResponse")

                // The Boolean is true for 200, for unmatched statuses and for exceptions, and
                // false only for 403 and 404, so true does not prove the download succeeded.
                when (configurationResponse.code()) {
                    ConsentConstants.HttpStatus.FORBIDDEN.value -> {
                        handleForbidden()
                    }
                    ConsentConstants.HttpStatus.NOT_FOUND.value -> {
                        handleNotFound()
                    }
                    ConsentConstants.HttpStatus.OK.value -> {
                        updateConfiguration(configurationResponse)
                    }
                    else -> {
                        handleFallback()
                    }
                }
            } catch (ex: Exception) {
                logWarning(this, "Fetching configuration error. $ex")
                handleFallback()
            }
        }.await()
    }

    private suspend fun updateConfiguration(response: Response<Configuration>): Boolean {
        val oldConfiguration = configurationStorage?.loadConfiguration()

        // A stored configuration with a different version marks the configuration as updated
        oldConfiguration?.let {
            if (it.configurationVersion != response.body()?.configurationVersion) {
                sharedPreferencesStorage?.setConfigurationUpdated(true)
            }
        }

        configuration = response.body()

        // A 200 with an empty body throws here; the catch in fetchConfiguration then applies the
        // fallback.
        Configuration.setDefaultValues(configuration!!)

        configurationStorage?.saveConfiguration(configuration)

        return true
    }

    private suspend fun handleNotFound(): Boolean {
        logWarning(this, "Response code 404: Configuration not found, checking appID expiration time.")
        applyFallbackConfiguration()
        return false
    }

    private suspend fun handleForbidden(): Boolean {
        logWarning(this, "Response code 403: Configuration authorization error, checking appId expiration time.")
        applyFallbackConfiguration()
        return false
    }

    private suspend fun handleFallback(): Boolean {
        applyFallbackConfiguration()
        return true
    }

    private suspend fun applyFallbackConfiguration(): Configuration? {
        logFine(this, "Fetching configuration failed with error response, trying with fallback configuration if application is started for the first time, otherwise use last good configuration")

        // Storage wins over the publisher value: the first run gets the publisher's fallback,
        // while later failures reuse the last saved configuration.
        configuration = configurationStorage?.loadConfiguration() ?: publisherConfiguration.fallbackConfiguration

        // Saving the fallback means the next failure finds it in storage instead of reading the
        // publisher value again.
        configurationStorage?.saveConfiguration(configuration)

        return configuration
    }
}
