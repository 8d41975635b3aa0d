/*
 * Keeps the download bookkeeping for one issue in memory and mirrors it to state.json in the
 * issue's directory. The constructor either creates the file holding an empty object or loads each
 * known key from it, keeping defaults for missing keys and setting dataCorrupted when the JSON
 * cannot be read. Each change to a field is written back through persist, which builds a fresh
 * JSON object from all fields instead of merging with the stored one. Fields are volatile so other
 * threads see the latest values, while persist and the counter updates lock on the instance.
 */
package com.valtalia.enews.model

import android.util.Log
import com.valtalia.enews.api.CCIIssueDataState
import com.valtalia.enews.logger.TimberUtils
import com.valtalia.enews.model.IssueDownloadState.DOWNLOADED
import com.valtalia.enews.model.IssueDownloadState.DOWNLOADING
import com.valtalia.enews.model.IssueDownloadState.SUSPENDED
import com.valtalia.enews.settings.CCISettingsManager
import com.valtalia.enews.util.FileBatchIO
import com.valtalia.enews.util.JsonFileBatchIO
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class IssueDataState constructor(pPath :String) : CCIIssueDataState {
    /**
     * The file sits directly inside the pPath directory, which must already exist, because
     * createNewFile in init does not create parent directories and throws IOException otherwise.
     */
    private val file :File = File(pPath, "state.json")

    @Volatile
    private var mLastUpdated : String = ""
    @Volatile
    private var onlineArticleUrl : String = ""
    @Volatile
    private var totalBytes : Long
    @Volatile
    private var totalNumberOfFiles : Int
    @Volatile
    private var mIssueIdentifier : String
    @Volatile
    private var downloadState: IssueDownloadState
    @Volatile
    private var mCCIObjectsJsonUrl : String
    @Volatile
    private var downloadedBytes: Double
    @Volatile
    private var numberOfDownloadedFiles : Int
    @Volatile
    private var lockedFromAutoDelete : Boolean
    @Volatile
    private var timeWhenDownload : Long = 0
    /**
     * Reports whether the last load or write failed; it is not itself stored in the file.
     */
    private var dataCorrupted : Boolean = false

    init {
        // Default values
        totalBytes = 0
        totalNumberOfFiles = 0
        mIssueIdentifier = ""
        // A missing state file therefore means DOWNLOADED, and getPercentDownloaded reports 100
        // for such an issue.
        downloadState = DOWNLOADED
        mCCIObjectsJsonUrl = ""
        downloadedBytes = 0.0
        numberOfDownloadedFiles = 0
        lockedFromAutoDelete = false
        onlineArticleUrl = ""

        if (!file.exists()) {
            // A new issue gets a file holding {} so later loads find valid JSON with no keys and
            // keep these defaults.
            file.createNewFile()
            file.writeText("{}")
        } else {
            try {
                val stateJson: JSONObject = JsonFileBatchIO.read(file)
                if (stateJson.has("download_state")) {
                    // fromSerialized turns unknown text into DOWNLOADED.
                    downloadState = IssueDownloadState.fromSerialized(stateJson.getString("download_state"))
                }
                if (stateJson.has("original_url")) {
                    mCCIObjectsJsonUrl = stateJson.getString("original_url")
                }
                if (stateJson.has("downloaded_bytes")) {
                    // persist writes this value as text such as "1024.0", so it is read back as
                    // text and converted; non-numeric text raises NumberFormatException, which
                    // leaves the constructor instead of setting dataCorrupted.
                    downloadedBytes = stateJson.getString("downloaded_bytes").toDouble()
                }
                if (stateJson.has("downloaded_files")) {
                    // persist writes this count as a number; getString returns its text form, so 7
                    // becomes "7" before toInt.
                    numberOfDownloadedFiles = stateJson.getString("downloaded_files").toInt()
                }

                if(stateJson.has("last_updated")) {
                    mLastUpdated = stateJson.getString("last_updated")
                }
                if(stateJson.has("total_bytes")) {
                    totalBytes = stateJson.getLong("total_bytes")
                }
                if(stateJson.has("total_files")) {
                    totalNumberOfFiles = stateJson.getInt("total_files")
                }
                if (stateJson.has("issue_identifier")) {
                    mIssueIdentifier = stateJson.getString("issue_identifier")
                }
                if (stateJson.has("time_when_downloaded")) {
                    timeWhenDownload = stateJson.getLong("time_when_downloaded")
                }
                if (stateJson.has("locked_from_auto_delete")) {
                    lockedFromAutoDelete = stateJson.getBoolean("locked_from_auto_delete")
                }
                if (stateJson.has("online_article_url")) {
                    onlineArticleUrl = stateJson.getString("online_article_url")
                }
                dataCorrupted = false
            }
            catch (e: JSONException)
            {
                // Keys read before the failing one keep their loaded values and the rest keep
                // defaults; the file is not rewritten here, so its contents stay as they are until
                // the next persist.
                dataCorrupted = true
                // mIssueIdentifier is still empty here if the failure came before issue_identifier
                // was read.
                Timber.w(TimberUtils.processTimberLogMessage("Exception initialising IssueDataState for : " + mIssueIdentifier + " with exception : " + (e.message)+ "\n" + e.stackTraceToString()))
                Timber.w(TimberUtils.processTimberLogMessage(file.path + " : File contents that has JSONException : " + FileBatchIO.readText(file)))
            }
        }
    }

    fun setOnlineArticleUrl(url :String)
    {
        onlineArticleUrl = url
        persist()
    }

    fun getOnlineArticleUrl() :String
    {
        return onlineArticleUrl
    }

    fun setTimeWhenDownload(timeStamp: Long)
    {
        timeWhenDownload = timeStamp
        persist()
    }

    override fun getTimestampWhenDownloaded(): Long {
        return timeWhenDownload
    }

    fun setLockedFromAutoDelete(lock: Boolean)
    {
        lockedFromAutoDelete = lock
        persist()
    }

    override fun getLockedFromAutoDelete(): Boolean {
        return lockedFromAutoDelete
    }

    override fun isDataCorrupted(): Boolean {
        return dataCorrupted
    }


    fun setTotalBytes(pTotalBytes: Long)
    {
        totalBytes = pTotalBytes
        persist()
    }

    fun setTotalNumberOfFiles(pTotalFiles: Int)
    {
        totalNumberOfFiles = pTotalFiles
        persist()
    }

    fun setIssueIdentifier(pIssueIdentifier : String)
    {
        mIssueIdentifier = pIssueIdentifier
        persist()
    }

    override fun getIssueIdentifier(): String {
        return mIssueIdentifier
    }

    /**
     * Locked so that writes from several threads do not interleave; each call takes the values the
     * fields hold at that moment and writes all of them.
     */
    @Synchronized
    private fun persist()
    {
        val stateJson = JSONObject()

        try {
            stateJson.put("issue_identifier", mIssueIdentifier)
            stateJson.put("download_state", downloadState.serializedString)
            // A blank original_url is left out, so a later load keeps the empty default.
            if (mCCIObjectsJsonUrl.trim().isNotEmpty())
            {
                stateJson.put("original_url", mCCIObjectsJsonUrl)
            }
            // Stored as text, for example 1024.0 becomes "1024.0", to match the string read in
            // init.
            stateJson.put("downloaded_bytes", "" + downloadedBytes)

            stateJson.put("last_updated", mLastUpdated)
            stateJson.put("total_bytes", totalBytes)
            stateJson.put("downloaded_files", numberOfDownloadedFiles)
            stateJson.put("total_files", totalNumberOfFiles)
            stateJson.put("time_when_downloaded", timeWhenDownload)
            stateJson.put("locked_from_auto_delete", lockedFromAutoDelete)
            stateJson.put("online_article_url", onlineArticleUrl)
            JsonFileBatchIO.write(stateJson, file)
            // A successful write clears a corruption flag set while loading, because the file now
            // holds the full current state.
            dataCorrupted = false

        }
        catch (e: JSONException)
        {
            Log.e("Could not persist '", file.path + "'", e)
            dataCorrupted = true
            Timber.w(TimberUtils.processTimberLogMessage("Exception writing IssueDataState for : " + mIssueIdentifier))
        }
    }

    fun setLastUpdated(pLastUpdated: String)
    {
        mLastUpdated = pLastUpdated
        persist()
    }

    /**
     * Sets the four progress fields with a single persist and, unlike setDownloadState, applies
     * the new state without any transition check.
     */
    fun set(
        downloadState: IssueDownloadState, originalUrl: String, downloadedBytes: Double,
        numberOfDownloadedFiles: Int
    ) {
        this.downloadState = downloadState
        mCCIObjectsJsonUrl = originalUrl
        this.downloadedBytes = downloadedBytes
        this.numberOfDownloadedFiles = numberOfDownloadedFiles
        persist()
    }

    override fun getDownloadState(): IssueDownloadState {
        return downloadState
    }

    fun setDownloadState(downloadState : IssueDownloadState) {
        // A repeat of the current state is ignored, and SUSPENDED is accepted only while
        // DOWNLOADING: DOWNLOADED to SUSPENDED is dropped, DOWNLOADING to SUSPENDED is written,
        // and other changes such as FAILED to DOWNLOADING go through. An ignored or rejected state
        // does not call persist.
        if (this.downloadState !== downloadState && (downloadState !== SUSPENDED || this.downloadState === DOWNLOADING)) {
            this.downloadState = downloadState
            persist()
        }
    }

    fun setCCIObjectsJsonUrl(pCCIObjectsJsonUrl: String) {
        mCCIObjectsJsonUrl = pCCIObjectsJsonUrl
        persist()
    }

    override fun getCCIObjectsJsonUrl(): String {
        return mCCIObjectsJsonUrl
    }

    override fun getDownloadedBytes(): Double {
        return downloadedBytes
    }

    override fun getNumberOfDownloadedFiles(): Int {
        return numberOfDownloadedFiles
    }

    @Synchronized
    fun addToDownloadedBytes(additionallyDownloaded: Long) {
        downloadedBytes += additionallyDownloaded
        persist()
    }

    @Synchronized
    fun addToNumberOfDownloadedFiles(pNumberOfDownloadedFiles: Int)
    {
        numberOfDownloadedFiles += pNumberOfDownloadedFiles
        persist()
    }

    @Synchronized
    fun removedUpdatedResourcesFileSize(size: Long)
    {
        // Subtracts the size of a replaced resource; nothing keeps the total from going below
        // zero.
        downloadedBytes -= size
        persist()
    }

    override fun getPercentDownloaded(): Double {
        if (downloadState === DOWNLOADED) {
            return 100.0
        } else {
            // The "Files" setting measures progress by file count and any other value by bytes; a
            // zero total gives 0 rather than dividing by zero. For example 3 of 12 files gives
            // 25.0, and 512.0 of 2048 bytes also gives 25.0.
            val downloadSetting =
                CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getDownloadProgressNotificationType()
            return if (downloadSetting == "Files") {
                (if (totalNumberOfFiles == 0) 0.0 else numberOfDownloadedFiles.toDouble() / totalNumberOfFiles) * 100
            } else {
                (if (totalBytes == 0L) 0.0 else (downloadedBytes / totalBytes)) * 100
            }
        }
    }


    override fun toString(): String {
        return "DownloadState:" + downloadState.humanString +
                " totalBytes:" + totalBytes +
                " lastUpdatedDate:" + mLastUpdated
    }

    override fun getLastUpdatedDate(): String {
        return mLastUpdated
    }

    companion object {
        private val TAG: String = IssueDataState::class.java.name
    }
}
