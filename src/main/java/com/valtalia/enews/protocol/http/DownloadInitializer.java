/*
 * Fetches an issue's cciobjects.json on a background thread and turns it into an Issue that is
 * ready to download, then reports back through the callback. doInBackground downloads into a temp
 * file, sending any stored ETag, and maps the downloader's not-modified, failed and success
 * results to a Result. On success it builds the Issue from the temp file, sets its online article
 * URL, and asks the change log which files of an already downloaded issue changed so it can delete
 * them. Only after that does it move the JSON into the issue's OPS directory and store the new
 * ETag; onPostExecute then calls the matching callback.
 */
package com.valtalia.enews.protocol.http;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.valtalia.enews.authentication.CCIAccessProtocolManager;
import com.valtalia.enews.events.CCIeNewsErrorInformation;
import com.valtalia.enews.external.ExternalLibServiceHandler;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.IssueDownloadState;
import com.valtalia.enews.protocol.internal.InternalURLHandler;
import com.valtalia.enews.protocol.internal.IssueDownloadInitializationCallback;
import com.valtalia.enews.protocol.internal.IssueManager;
import com.valtalia.enews.protocol.internal.IssueUpdateManager;
import com.valtalia.enews.settings.IConfigService;
import com.valtalia.enews.util.FileBatchIO;
import com.valtalia.enews.util.FileManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class DownloadInitializer extends AsyncTask<Void, Void, DownloadInitializer.Result>
{

    /**
     * Relative to the FileManager root; each download goes to this prefix plus the issue
     * identifier.
     */
    public static final String tempCciObjectsDirPath = "temp/cciobjects/";
    private final IssueDownloadInitializationCallback callback;

    private final String issueIdentifier;
    final String cciObjectsJsonUrl;
    HttpFileDownloader httpFileDownloader;
    /**
     * Sent with both the cciobjects.json request and the change log request.
     */
    private Map<String, String> mHeader;

    public DownloadInitializer(String id, String cciObjectsJsonURl, Map<String, String> header, IssueDownloadInitializationCallback callback)
    {
        issueIdentifier = id;
        cciObjectsJsonUrl = cciObjectsJsonURl;
        this.mHeader = header;
        this.callback = callback;
        // header must be non-null, since isEmpty is called whenever it is not the shared empty
        // map. An empty map is replaced by the registered provider's headers for this issue id, if
        // a provider exists.
        if ((header == Collections.EMPTY_MAP || header.isEmpty()) && CCIAccessProtocolManager.INSTANCE.getHeaderProvider() != null) {
            this.mHeader = CCIAccessProtocolManager.INSTANCE.getHeaderProvider().getHeaders(id);
        }
        httpFileDownloader = new HttpFileDownloader();
    }

    /**
     * Only creates the temp directory and its parents; nothing is deleted here.
     */
    public static void cleanup()
    {
        FileManager.getInstance().getFile(tempCciObjectsDirPath).mkdirs();
    }

    @Override
    protected DownloadInitializer.Result doInBackground(Void... params)
    {
        // The download lands in the temp directory, so the issue's own cciobjects.json is replaced
        // only after the download and the parse both succeed.
        File cciObjectsTempFile = FileManager.getInstance().getFile(tempCciObjectsDirPath + issueIdentifier);
        callback.downloadRequested(cciObjectsJsonUrl);
        // getETag gives null when the issue has no stored eTag file.
        HttpFileDownloader.Result result = httpFileDownloader.get(issueIdentifier, cciObjectsJsonUrl, getETag(), mHeader, cciObjectsTempFile);

        if (result instanceof HttpFileDownloader.NotModifiedResult)
        {
            // Uses the deprecated constructor, so the error information stays null. If
            // IssueManager has no issue for this id, onPostExecute takes the failure path with the
            // message "Not Modified".
            return new Result(IssueManager.getInstance().get(issueIdentifier), cciObjectsJsonUrl, "Not Modified");
        }

        if (result instanceof HttpFileDownloader.FailedResult)
        {
            HttpFileDownloader.FailedResult failedResult = (HttpFileDownloader.FailedResult) result;
            CCIeNewsErrorInformation errorInformation = CCIeNewsNetworkingError.getErrorInformation(CCIeNewsNetworkingError.CCIeNewsNetworkingErrorType.CCI_OBJECTS_JSON_DOWNLOAD_FAILED, failedResult.responseCode, failedResult.exceptionMessage);
            return new Result(null, cciObjectsJsonUrl, errorInformation);
        }

        // Any result that is neither not-modified nor failed is treated as a success.
        HttpFileDownloader.SuccesResult successResult = (HttpFileDownloader.SuccesResult) result;

        try
        {
            // The issue's previous state is captured before the new Issue is built.
            // deleteFilesFromSystem later reads the sizes of removed files from it.
            Issue currentIssue = ((IssueManager) IssueManager.getInstance()).issueModified(issueIdentifier);
            FileManager.getInstance().getFile(issueIdentifier+"/OPS/").mkdirs();
            // Parses the temp file; a JSONException here goes to the catch below, and the temp
            // file is deleted there.
            final Issue issue = new Issue(issueIdentifier, cciObjectsTempFile);
            issue.setCCIObjectsJsonUrl(cciObjectsJsonUrl);
            Object publicationService = ExternalLibServiceHandler.INSTANCE.getLibServiceOfType(IConfigService.class);
            // The URL is set only when an IConfigService is registered; a null lookup is stored as
            // an empty string.
            if(publicationService!=null && publicationService instanceof IConfigService){
                String publicationId = InternalURLHandler.getPublicationIdFromObjectsJsonUrl(cciObjectsJsonUrl);
                String publicationConfigUrl = InternalURLHandler.getPublicationUrlFromObjectsJsonUrl(cciObjectsJsonUrl);
                String onlineArticleServiceUrlString = ((IConfigService)publicationService).getPublicConfigStringForKey(publicationConfigUrl + "configs", publicationId, ((IConfigService)publicationService).getONLINE_ARTICLE_URL_CONFIG_KEY());
                if(onlineArticleServiceUrlString == null){
                    onlineArticleServiceUrlString = "";
                }
                issue.getDataState().setOnlineArticleUrl(onlineArticleServiceUrlString);
            }
            /**
             * if the given issue is already downloaded and has a last-updated date,
             * then call the event link to check for new resources in issue.
             */
            if(issue.getDataState().getDownloadState() == IssueDownloadState.DOWNLOADED && !issue.getDataState().getLastUpdatedDate().trim().isEmpty()){
                Log.d(getClass().getName(),"start requesting for change log event");
                // An already downloaded issue with a last-updated date is switched back to
                // DOWNLOADING before its changed files are removed.
                issue.getDataState().setDownloadState(IssueDownloadState.DOWNLOADING);
                doEventRequest(issue, currentIssue);
            }else {
                // Keeps the existing byte and file counts, so progress is not reset.
                issue.getDataState().set(IssueDownloadState.DOWNLOADING, cciObjectsJsonUrl, issue.getDataState().getDownloadedBytes(), issue.getDataState().getNumberOfDownloadedFiles());
            }
            // This runs after doEventRequest, so a full wipe of the issue directory there cannot
            // remove the new JSON.
            File destination = FileManager.getInstance().getFile(issueIdentifier+ "/OPS/cciobjects.json");
            if(destination.exists()) {
                destination.delete();
            }
            cciObjectsTempFile.renameTo(destination);
            // The last-modified value and the ETag are stored only on this success path.
            issue.getDataState().setLastUpdated(successResult.mLastModified);
            storeETag(successResult.eTag);
            return new Result(issue, cciObjectsJsonUrl, "");
        } catch
                (JSONException e)
        {
            Log.e(this.getClass().toString(), "Could not parse cciobjects.json", e);
            // Only the temp file is removed; the issue's existing cciobjects.json is left in
            // place.
            FileManager.getInstance().delete(cciObjectsTempFile);
            //Put cci error object standard error Information
            CCIeNewsErrorInformation errorInformation = CCIeNewsNetworkingError.getErrorInformation(CCIeNewsNetworkingError.CCIeNewsNetworkingErrorType.GENERIC_ERROR, -1, "Could not parse cciobjects.json: " + e.getMessage());
            return new Result(null, cciObjectsJsonUrl, errorInformation);
        }
    }

    /**
     * A 404 failure wipes the whole issue directory and resets the counts to zero. Other failures
     * change nothing. A success whose data is an ArrayList of Uris deletes the files it lists.
     */
    private void doEventRequest(Issue issue, Issue currentIssue){
        IssueUpdateManager.Result changeLogResult = IssueUpdateManager.Companion.checkForUpdates(issue, mHeader);
        if(changeLogResult instanceof IssueUpdateManager.Result.FailedResult){
            int responseCode = ((IssueUpdateManager.Result.FailedResult) changeLogResult).getResponseCode();
            if(responseCode==404){
                //no change log available: remove the issue's files and download it again from scratch.
                FileManager.getInstance().delete(issueIdentifier);
                // Recreates OPS after the wipe so the later rename of cciobjects.json has a parent
                // directory.
                FileManager.getInstance().getFile(issueIdentifier + "/OPS/").mkdirs();
                issue.getDataState().set(IssueDownloadState.DOWNLOADING, cciObjectsJsonUrl, 0, 0);
            }
        }else if(changeLogResult instanceof IssueUpdateManager.Result.SuccessResult){
            IssueUpdateManager.Result.SuccessResult successResult = (IssueUpdateManager.Result.SuccessResult) changeLogResult;
            if(successResult.getData()==null || !(successResult.getData() instanceof ArrayList)){
                Log.d(getClass().getName(),"no event link for issue update, hence no update found");
            }else {
                Log.d(getClass().getName(),"got change event.");
                deleteFilesFromSystem((ArrayList<Uri>) successResult.getData(), issue, currentIssue);
            }
        }
    }

    /**
     * Deletes each listed file under the issue directory and subtracts their combined size, taken
     * from the previous issue state, from the new issue's data state.
     */
    private void deleteFilesFromSystem(List<Uri> urlist, Issue issue, Issue currentIssue){
        Log.d(getClass().getName(),"deleting all links that needs to be updated");
        long totalDeletedFileSize=0;
        for (int i=0; i<urlist.size(); ++i) {
            // This keeps the path from "/OPS/" onwards. For example ".../x/OPS/img/a.jpg" gives
            // "/OPS/img/a.jpg", which is then joined to the issue identifier. A path without
            // "/OPS/" is skipped and nothing is deleted for it.
            if (urlist.get(i).getPath().lastIndexOf("/OPS/") < 0) {
                Log.w(getClass().getName(),"skipping path without OPS directory:"+urlist.get(i).getPath());
                continue;
            }
            String imagePathOPSDir = urlist.get(i).getPath().substring(urlist.get(i).getPath().lastIndexOf("/OPS/"));
            //urlist.get(i) returns ..../{IssueName}/OPS/{Image Path}
            String imagePath = issueIdentifier +""+imagePathOPSDir;
            // Paths that resolve outside the issue directory, such as "/OPS/../../other", are
            // skipped.
            if (!isInsideIssueDirectory(imagePath)) {
                Log.w(getClass().getName(),"skipping path outside issue directory:"+imagePath);
                continue;
            }
            Log.d(getClass().getName(),"deleting file from path:"+imagePath);
            //adding file size before deleting the file from system.
            totalDeletedFileSize += currentIssue.getSizeOfFile(FileManager.getInstance().getFile(imagePath).getName());
            FileManager.getInstance().delete(imagePath);
        }
        // The data state is adjusted only when at least one counted byte was removed.
        if(totalDeletedFileSize>0) {
            Log.d(getClass().getName(),"total deleted file size:"+totalDeletedFileSize);
            issue.getDataState().removedUpdatedResourcesFileSize(totalDeletedFileSize);
        }
    }

    private boolean isInsideIssueDirectory(String path){
        try {
            // The trailing separator keeps a sibling directory, such as the identifier followed by
            // "2", from counting as inside.
            String base = FileManager.getInstance().getFile(issueIdentifier).getCanonicalPath() + File.separator;
            return FileManager.getInstance().getFile(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be canonicalized is treated as outside, so it is skipped.
            return false;
        }
    }

    private String createChangeLogUrl(Issue currentIssue){
        // For example, ".../issue/OPS/cciobjects.json" with last-updated X becomes
        // ".../issue/events?lastupdated=X&json=false".
        Uri uri = Uri.parse(currentIssue.getDataState().getCCIObjectsJsonUrl().replace("/OPS/cciobjects.json", ""))
                .buildUpon()
                .appendPath("events")
                .appendQueryParameter("lastupdated", currentIssue.getDataState().getLastUpdatedDate())
                .appendQueryParameter("json", "false").build();

        return uri.toString();
    }

    @Override
    protected void onPostExecute(final DownloadInitializer.Result result)
    {
        // Runs on the UI thread once doInBackground returns.
        if (result.issue != null)
            callback.downloadInitialized(result.issue);
        else {
            // Both failure overloads are called, the first with the URL and error information
            // (null for the not-modified case), the second with the message text.
            callback.downloadInitializationFailed(cciObjectsJsonUrl, result.ccIeNewsErrorInformation);
            callback.downloadInitializationFailed(result.message);
        }
    }

    private String getETag()
    {
        // Each issue keeps its ETag in its own directory at "<id>/eTag".
        File eTagFile = FileManager.getInstance().getFile(issueIdentifier + "/eTag");
        if (!eTagFile.exists()) {
            return null;
        } else {
            return FileBatchIO.readText(eTagFile);
        }
    }

    private void storeETag(final String eTag)
    {
        // A null ETag leaves any previously stored value in place.
        if (eTag != null) {
            FileBatchIO.write(eTag, issueIdentifier+"/eTag");
        }
    }


    protected class Result
    {
        public Issue issue;
        public CCIeNewsErrorInformation ccIeNewsErrorInformation;
        public String requestUrl;
        public String message;

        @Deprecated
        public Result(final Issue anIssue, final String aRequestUrl, final String aMessage){
            issue = anIssue;
            message = aMessage;
            requestUrl = aRequestUrl;
        }

        public Result(final Issue anIssue, final String aRequestUrl, final CCIeNewsErrorInformation anCcIeNewsErrorInformation){
            issue = anIssue;
            ccIeNewsErrorInformation = anCcIeNewsErrorInformation;
            // Joins description, reason and recovery suggestion with "."; the error information
            // must be non-null.
            message = ccIeNewsErrorInformation.getErrorDescription() + "." + ccIeNewsErrorInformation.getErrorReason() +"."+ ccIeNewsErrorInformation.getRecoverySuggestion();
        }

    }
}
