/*
 * Downloads one vendor's disclosure data from a URL, forced to https, and reports the outcome as a
 * pair. The first value is true when a response arrived, even if it could not be parsed. It is
 * false when the request failed or the response was unsuccessful. The second value holds the
 * filtered disclosures or null.
 */
package consent3

import app.consent2.ConsentMapper
import app.consent2.logFine
import app.consent2.logInfo
import app.consent2.logWarning
import app.style.ensureHttps
import com.selmemex.mobilesdk.model.Disclosure
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import network.LrClient

class DisclosureLocalSource {

    @ExperimentalSerializationApi
    suspend fun fetchDisclosures(
        retrofitClient: LrClient,
        deviceStorageDisclosureUrl: String
    ): Pair<Boolean, List<Disclosure>?> {
        logInfo("Fetching vendor disclosure data...")
        // A SerializationException maps to (true, null), while any other exception maps to (false,
        // null). DisclosureRepository only falls back to stored data in the second case.
        val data = try {
            retrofitClient.disclosureService()
                .fetchDisclosure(deviceStorageDisclosureUrl.ensureHttps())
        } catch (exception: SerializationException) {
            logWarning("Parsing vendor disclosure data failed with error. ${exception.message}")
            return Pair(true, null)
        } catch (exception: Exception) {
            logWarning("Fetching vendor disclosure data failed with error. ${exception.message}")
            return Pair(false, null)
        }

        return try {
            logFine("Got vendor disclosure data: $data")
            return if (data.isSuccessful) {
                // A null body or null disclosures list passes null to filterDisclosures. Null
                // entries are removed before filtering.
                Pair(true, ConsentMapper.filterDisclosures(data.body()?.disclosures?.filterNotNull()))
            } else {
                logWarning("Fetching vendor disclosure data failed with error.")
                Pair(false, null)
            }
        } catch (exception: SerializationException) {
            logWarning("Parsing vendor disclosure data failed with error. ${exception.message}")
            Pair(true, null)
        } catch (exception: Exception) {
            logWarning("Fetching vendor disclosure data failed with error. ${exception.message}")
            Pair(false, null)
        }
    }
}
