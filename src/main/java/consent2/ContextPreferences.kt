/*
 * Loads a VendorList from a JSON file in the app's assets. It returns null and logs a warning when
 * the file cannot be opened or parsed. The decoder skips unknown keys, and explicitNulls = false
 * lets nullable fields missing from the file decode as null.
 */
package consent2

import android.content.Context
import app.consent2.logWarning
import com.selmemex.mobilesdk.model.VendorList
import kotlinx.serialization.json.Json

/**
 * Reads the vendor list and its translations shipped with the app (assets), the offline fallback
 * of the SDK.
 */
class ContextPreferences(private val context: Context) {

    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    fun loadFromFile(fileName: String): VendorList? = getVendorList(fileName)

    fun getVendorList(fileName: String): VendorList? = try {
        // use closes the reader even when decoding throws.
        context.assets.open(fileName).bufferedReader().use { json.decodeFromString(VendorList.serializer(), it.readText()) }
    } catch (e: Exception) {
        logWarning("Offline file $fileName not available: ${e.localizedMessage}")
        null
    }
}
