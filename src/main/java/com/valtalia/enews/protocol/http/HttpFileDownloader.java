/*
 * Downloads one HTTP resource into a file through HttpURLConnection and reports it as one of three
 * Result types. Each request asks for gzip, sends an optional If-None-Match ETag and caller
 * headers, and asks for a byte range to resume a file that already exists. I/O errors are retried
 * up to three attempts with growing waits. Any other HTTP code can trigger a header refresh
 * through the provider and a recursive retry. With deleteIfFailed the body goes to a temp file
 * that is renamed on success. Otherwise the target is written directly and deleted on failure. The
 * buffer and the auth retry counter belong to the instance, so calls on one instance share them.
 */
package com.valtalia.enews.protocol.http;

import android.util.Log;

import com.valtalia.enews.authentication.CCIAccessProtocolManager;
import com.valtalia.enews.logger.TimberUtils;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import timber.log.Timber;

/**
 * Downloads an HTTP resource and stores it on the file system.
 */
public class HttpFileDownloader {

    private static final int BUFFER_SIZE = 8192;
    /**
     * The wait grows with the attempt number: 5000 ms after the first failure, 10000 ms after the
     * second.
     */
    private static final long RETRY_INCREMENTAL_WAIT = 5000L;

    /**
     * Read once when the class loads; the setting is in seconds, so 30 becomes 30000 ms for both
     * connect and read.
     */
    private static final int HTTP_TIMEOUT = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getNetworkRequestTimeoutLimit() * 1000;
    /**
     * Counts the first attempt, so a download is tried at most three times.
     */
    private final static int MAX_DOWNLOAD_ATTEMPTS = 3;
    private static final int MAX_AUTH_RETRY_ATTEMPTS = 3;

    /**
     * Reused by every call on this instance; FilesBackgroundDownloader uses one instance per
     * chain, one call at a time.
     */
    private byte[] mBuffer = new byte[BUFFER_SIZE];
    /**
     * Never reset in the shown code, so at most two header refreshes happen over an instance's
     * life: the counter reaches 1 and 2, then 3 fails the test.
     */
    private int authRetryAttempt = 0;

    /**
     * A marker type; callers tell the outcomes apart with instanceof.
     */
    public interface Result {

    }

    /**
     * A responseCode of -1 marks an I/O failure, the only case that sets exceptionMessage.
     */
    public class FailedResult implements Result {
        public String message;
        public int responseCode;
        public String exceptionMessage;

        public FailedResult(String message, int responseCode) {
            this.message = message;
            this.responseCode = responseCode;
        }

        public FailedResult(String message, int responseCode, String exceptionMessage) {
            this.message = message;
            this.responseCode = responseCode;
            this.exceptionMessage = exceptionMessage;
        }
    }

    public class NotModifiedResult implements Result {
        public int responseCode;

        public NotModifiedResult(int responseCode) {
            this.responseCode = responseCode;
        }
    }

    /**
     * The shown code always passes null for data.
     */
    public class SuccesResult implements Result {
        public String eTag;
        public Object data;
        public String mLastModified;

        public SuccesResult(String eTag, String lastModified, Object data) {
            this.eTag = eTag;
            this.mLastModified = lastModified;
            this.data = data;
        }
    }

    /**
     * No ETag and temp-file mode, so a failed download leaves a partial temp file that a later
     * call can resume.
     */
    public Result get(String portalUrl, String urlString, Map<String, String> header, File file) {
        return get(portalUrl, urlString, null, header, file, true);
    }

    /**
     * Direct mode: the target is deleted first and written in place.
     */
    public Result get(String portalUrl, String urlString, String eTagToCheck, Map<String, String> header, File file) {
        return get(portalUrl, urlString, eTagToCheck, header, file, false);
    }

    public Result get(String portalUrl,
                      String urlString,
                      String eTagToCheck,
                      Map<String, String> header,
                      File file,
                      boolean deleteIfFailed) {

        File tempFile = file;
        // In temp-file mode the target stays untouched until the rename. In direct mode it is
        // deleted up front, so a Range header is sent only after partial data from an earlier
        // attempt in this call.
        if (deleteIfFailed) {
            tempFile = FileManager.getInstance().getTempFile(file);
        } else {
            file.delete();
        }
        tempFile.getParentFile().mkdirs();

        // Retry attempts with incremental wait when download fails.
        int nbAttempts = 0;
        FileOutputStream fos = null;
        HttpURLConnection conn;
        do {
            boolean shouldRetry = false;
            try {

                // create connection
                URL url = new URL(urlString);
                // A malformed URL is not retried
                shouldRetry = true;
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("Accept-Encoding", "gzip");

                if (eTagToCheck != null) {
                    conn.setRequestProperty("If-None-Match", eTagToCheck);
                }

                // set Timeouts
                conn.setConnectTimeout(HTTP_TIMEOUT);
                conn.setReadTimeout(HTTP_TIMEOUT);
                conn.setRequestMethod("GET");

                // If the file exists, get remaining data
                if (tempFile.exists()) {
                    // A 4096-byte partial file, for example, sends "bytes=4096-".
                    conn.setRequestProperty("Range", "bytes=" + tempFile.length() + "-");
                }

                // Add header
                if (header != null && !header.isEmpty()) {
                    for (Map.Entry<String, String> headerValue : header.entrySet()) {
                        // Caller headers are set last, so one with the same name replaces
                        // Accept-Encoding or Range.
                        conn.setRequestProperty(headerValue.getKey(), headerValue.getValue());
                    }
                }

                // connect
                conn.connect();

                // Get response code
                int responseCode = conn.getResponseCode();
                // A 304 returns without touching the file. A 206 counts as success only when a
                // partial file exists to append to.
                if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    return new NotModifiedResult(responseCode);
                } else if (responseCode == HttpURLConnection.HTTP_OK
                        || (tempFile.exists() && responseCode == HttpURLConnection.HTTP_PARTIAL)) {

                    // Download the resource to disk
                    InputStream inputStream = null;
                    try {
                        inputStream = conn.getInputStream();

                        // Wraps in GZIP when the body is gzip and is either chunked or has a
                        // positive length; a gzip body with neither is written as received.
                        if ("gzip".equalsIgnoreCase(conn.getHeaderField("Content-Encoding")) &&
                                (("chunked".equals(conn.getHeaderField("Transfer-Encoding")) || (!"chunked".equals(conn.getHeaderField("Transfer-Encoding")) &&
                                        conn.getContentLength() > 0)))) {
                            inputStream = new GZIPInputStream(inputStream, 8192);
                        }
                        // Appends only for a 206, so a resumed body continues the
                        // partial file.
                        fos = new FileOutputStream(tempFile, responseCode == HttpURLConnection.HTTP_PARTIAL);

                        int bytesRead;
                        int bytesToRead = BUFFER_SIZE;
                        // Fills the buffer before writing, so only full 8192-byte blocks are
                        // written here; reads of 5000 then 3192 bytes bring bytesToRead to 0 and
                        // write one block.
                        while ((bytesRead = inputStream.read(mBuffer, BUFFER_SIZE - bytesToRead, bytesToRead)) > -1) {
                            bytesToRead -= bytesRead;
                            if (bytesToRead == 0) {
                                fos.write(mBuffer, 0, BUFFER_SIZE);
                                bytesToRead = BUFFER_SIZE;
                            }
                        }
                        // Writes the partly filled tail; 3000 bytes left in the buffer gives a
                        // 3000-byte write.
                        fos.write(mBuffer, 0, BUFFER_SIZE - bytesToRead);

                    } finally {

                        if (inputStream != null) {
                            inputStream.close();
                        }

                        if (fos != null) {
                            fos.close();
                        }
                    }
                    // Get etag from headers
                    String eTag = conn.getHeaderField("Etag");
                    String oMLastModified = conn.getHeaderField("Last-Modified");
                    file.getParentFile().mkdirs();
                    // In direct mode tempFile and file are the same object, so there is nothing to
                    // rename.
                    if (tempFile != file) {
                        tempFile.renameTo(file);
                    }
                    return new SuccesResult(eTag,oMLastModified,null);
                } else {
                    String message = "HTTP request failed with response code=" + responseCode + ": " + url;
                    Timber.w(TimberUtils.processTimberLogMessage(message));
                    
                    // The response code itself is not matched against the configured list; any
                    // code other than 200, 206 or 304 refreshes when the provider exists and the
                    // list is non-empty.
                    if(CCIAccessProtocolManager.INSTANCE.getHeaderProvider() != null &&
                            CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getResponseCodesForAuthRetry().length > 0 && 
                            ++authRetryAttempt < MAX_AUTH_RETRY_ATTEMPTS) {
                        Map<String, String> newHeaders = CCIAccessProtocolManager.INSTANCE.getHeaderProvider().refreshHeaders(portalUrl);
                        // The recursive call starts with its own attempt count but shares
                        // authRetryAttempt; in direct mode it deletes the target again.
                        return get(portalUrl, urlString, eTagToCheck, newHeaders, file, deleteIfFailed);
                    } else {
                        return new FailedResult(message, responseCode);
                    }
                }
            } catch (IOException ex) {
                // The first and second I/O errors set nbAttempts to 1 and 2 and retry; the third
                // sets 3 and fails.
                boolean retry = ++nbAttempts < MAX_DOWNLOAD_ATTEMPTS && shouldRetry;
                if (retry) {
                    // Incremental wait.
                    long retryWait = nbAttempts * RETRY_INCREMENTAL_WAIT;
                    // retryWait is in milliseconds, as passed to Thread.sleep.
                    Log.e(getClass().toString(), "Retrying in " + retryWait + " seconds to download after something went wrong with attempt " + nbAttempts + " out of " + MAX_DOWNLOAD_ATTEMPTS, ex);
                    try {
                        Thread.sleep(retryWait);
                    } catch (InterruptedException e) {
                        // An interrupt during the wait ends the retries and falls through to the
                        // failure result.
                        retry = false;
                    }
                }
                if (!retry) {
                    // In temp-file mode the partial temp file is kept so a later call can resume
                    // with a Range request.
                    if (!deleteIfFailed) {
                        tempFile.delete();
                    }
                    Log.e(getClass().toString(), "Something went wrong while downloading and storing", ex);
                    String message = "Something went wrong while downloading and storing: " + ex.getMessage();
                    String exceptionMessage = ex.toString();
                    return new FailedResult(message, -1, exceptionMessage);
                }
            }

        } while (true);
    }
}
