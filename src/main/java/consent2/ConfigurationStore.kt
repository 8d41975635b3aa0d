/*
 * Keeps a Configuration as single-line JSON in a private app file and reads it back. Loading
 * decodes on the IO dispatcher while the caller suspends for the result. Saving launches its own
 * coroutine and returns at once, so a load made right after a save may still read the older file.
 */
package consent2

import android.content.Context
import app.consent2.logInfo
import app.consent2.logSevere
import com.selmemex.mobilesdk.model.configuration.Configuration
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ConfigurationStore(private val context: Context) {
    @OptIn(DelicateCoroutinesApi::class)
    suspend fun loadConfiguration(): Configuration? =
        GlobalScope.async(Dispatchers.IO) {
            return@async try {
                val file = context.openFileInput("gdpr-mobile-selmemex.json")
                val inputStreamReader = InputStreamReader(file)
                val bufferedReader = BufferedReader(inputStreamReader)
                // Only the first line is read; the configuration is stored as single-line JSON
                val toRead = bufferedReader.readLine()
                val storedFileToString = StringBuilder()

                // An empty file makes readLine give null, which throws here; the generic catch
                // then returns null.
                toRead.forEach {
                    storedFileToString.append(it)
                }

                file.close()
                inputStreamReader.close()
                bufferedReader.close()

                // ignoreUnknownKeys lets a stored file with extra fields still decode.
                val json = Json { ignoreUnknownKeys = true }
                json.decodeFromString<Configuration?>(storedFileToString.toString())
            } catch (err: FileNotFoundException) {
                // This catch comes before the IOException one because FileNotFoundException is its
                // subclass, so a missing file is logged as info, not severe.
                logInfo(this, "Configuration file not found because SDK is started for the first time.")
                null
            } catch (err: IOException) {
                logSevere(this, "Error reading stored configuration.")
                null
            } catch (err: Exception) {
                logSevere(this, "Configuration reading failed.")
                null
            }
        }.await()

    fun saveConfiguration(configuration: Configuration?) {
        // Not awaited, so write errors are only logged.
        CoroutineScope(Dispatchers.IO).launch {
            var file: FileOutputStream? = null
            try {
                // Encoding runs before the file is opened, so an encoding failure leaves the old
                // file as it was. A null configuration is stored as null, and loading turns it
                // back into null.
                val json = Json.encodeToString(configuration).toByteArray(Charsets.UTF_8)

                // MODE_PRIVATE overwrites the previous contents instead of appending to them.
                file = context.openFileOutput("gdpr-mobile-selmemex.json", Context.MODE_PRIVATE)
                file.write(json)
                logInfo(this, "Configuration stored successfully.")
            } catch (err: Exception) {
                logSevere(this, "Configuration saving failed: ${err.localizedMessage}")
            } finally {
                file?.close()
            }
        }
    }
}
