package time

import android.content.Context
import java.util.Date

/**
 * The SDK's clock: the device time, corrected by the offset of the last time sync.
 */
object Clock {

    @Volatile
    private var offsetMillis: Long = 0L

    fun now(): Date = Date(System.currentTimeMillis() + offsetMillis)

    fun currentDate(): Date = now()

    fun getInstance(): Clock = this

    fun getProvider(context: Context): Clock = this

    /**
     * Takes the server time from the Date header of an HTTPS answer of the SDK's vendor host.
     */
    @Throws(java.io.IOException::class)
    fun syncTime() {
        val connection = java.net.URL("https://vendors.privacymanager.io/vendor-list.json").openConnection()
        try {
            val serverTime = connection.getHeaderFieldDate("Date", 0L)
            if (serverTime > 0L) offsetMillis = serverTime - System.currentTimeMillis()
        } finally {
            (connection as? java.net.HttpURLConnection)?.disconnect()
        }
    }
}
