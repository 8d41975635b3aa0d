package usprivacy

import app.consent.ConfigurationFetcher
import app.consent.VendorListRepository
import consent2.ConsentStorage

/**
 * The US privacy (CCPA) processor the SDK holds beside its consent managers.
 */
internal class ConsentDataProcessor(
    private val vendorListRepository: VendorListRepository?,
    private val consentStorage: ConsentStorage?,
    private val configurationFetcher: ConfigurationFetcher?,
    private val usPrivacyStorage: UsPrivacyStorage
)
