/*
 * Fills a per-language map of vendor lists and looks up per-language localization and topics on a
 * configuration. loadTranslations runs on the IO dispatcher. It loads stored fallback lists for
 * each supported locale at the same time as it fetches the selected language over the network. The
 * fetched list is then written over any stored one. The companion functions read a configuration
 * field whose name matches the language, and fall back to English when that lookup throws.
 */
package app.translations

import app.consent2.logFine
import app.consent2.logInfo
import app.consent2.logSevere
import app.consent2.logWarning
import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import com.selmemex.mobilesdk.model.configuration.LangTopic
import consent2.ContextPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import network.LrClient

internal class TranslationRepository(
  private val retrofitClient: LrClient,
  private val vendorListStorage: ContextPreferences?
) : BaseRepository() {
  /**
   * Fallback entries are keyed by lowercase two-letter codes and may hold null when storage has no
   * list. The fetched entry is keyed by the language exactly as passed.
   */
  var vendorLists: MutableMap<String, VendorList?>? = mutableMapOf()
    private set

  /**
   * Returns true for "en" without fetching. For any other language it returns false when the fetch
   * yields nothing or anything throws.
   */
  suspend fun loadTranslations(configuration: Configuration?, language: String): Boolean {
    return withContext(Dispatchers.IO) {
      try {
        // Load the fallback translations for the configuration's supported locales alongside the selected-language fetch.
        val fallbackDeferred = async { loadFallbackTranslations(configuration) }
        val fetchDeferred = async { fetchSelectedLanguage(language) }
        // The fallback load is awaited before the fetched list is stored, so the network result
        // overwrites a stored list for the same key.
        fallbackDeferred.await()
        val fetchResult = fetchDeferred.await()
        if (language != "en") {
          if (fetchResult != null) {
            vendorLists?.put(language, fetchResult)
          } else {
            return@withContext false
          }
        }
        return@withContext true
      } catch (e: Exception) {
        logWarning(this, "Error occurred while getting translations. $e")
        return@withContext false
      }
    }
  }

  private suspend fun fetchSelectedLanguage(language: String): VendorList? {
    if (language == "en") {
      return null
    }
    logInfo(this, "Fetching selected language translations...")
    try {
      // Only the first two characters are sent, so "de-AT" requests "de".
      val selectedLanguage = if (language.length > 2) {
        language.substring(0, 2)
      } else {
        language
      }
      val apiResponse = retrofitClient.purposesService().fetchPurposes(selectedLanguage)
      logFine(this, "Localization: $apiResponse")
      if (apiResponse.isSuccessful) {
        // The body is parsed in place before it is returned, and is null when the response has no
        // body.
        return apiResponse.body()?.apply { parseVendorList() }
      } else {
        logWarning(this, "Fetching selected language error. ${apiResponse.message()}")
      }
    } catch (e: Exception) {
      logWarning(this, "Fetching selected language error. $e")
    }
    return null
  }

  private suspend fun loadFallbackTranslations(configuration: Configuration?) {
    logFine(this, "Loading fallback translations...")
    configuration?.supportedLocales?.forEach { it ->
      val language = if (it.length > 2) {
        it.substring(0, 2).toLowerCase()
      } else {
        it.toLowerCase()
      }
      if (language != "en") {
        // The file name is built from the short code, so "fr" reads "purposes-fr.json". Because
        // let is not null-safe, a missing file still puts a null entry.
        vendorListStorage?.getVendorList(String.format("purposes-%s.json", language))
          ?.apply {
            parseVendorList()
          }.let {
            vendorLists?.put(language, it)
          }
      }
    }
    logFine(this, "Loading fallback translations finished.")
  }

  companion object {
    fun getLocalizationForLanguage(language: String, configuration: Configuration?): LangLocalization? {
      return try {
        if (configuration == null) {
          logSevere(this, "Localization not available.")
          null
        } else {
          var langLocalization: LangLocalization? = null
          if (configuration.localization != null) {
            // The language must exactly match a declared field name. Otherwise
            // NoSuchFieldException sends control to the English fallback below.
            val field = configuration.localization!!::class.java.getDeclaredField(language)
            field.isAccessible = true
            langLocalization = field[configuration.localization!!] as LangLocalization?
          }
          langLocalization
        }
      } catch (e: Exception) {
        logSevere(this, "Localization not available. ${e.localizedMessage}")
        // The English fallback covers only thrown lookups. A null localization or a null field
        // value still returns null.
        configuration?.localization?.en
      }
    }

    fun getTopicsForLanguage(language: String, configuration: Configuration?): List<LangTopic>? {
      return try {
        if (configuration == null) {
          logSevere(this, "Topics not available.")
          null
        } else {
          var langTopics: List<LangTopic>? = null
          if (configuration.topics != null) {
            val field = configuration.topics!!::class.java.getDeclaredField(language)
            field.isAccessible = true
            // The cast is unchecked, so the element type of the list is not verified here.
            langTopics = field[configuration.topics!!] as List<LangTopic>?
          }
          langTopics
        }
      } catch (e: Exception) {
        logSevere(this, "Topics not available. ${e.localizedMessage}")
        configuration?.topics?.en
      }
    }
  }
}
