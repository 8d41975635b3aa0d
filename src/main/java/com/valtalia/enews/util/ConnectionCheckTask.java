/*
 * Checks on a background thread whether a URL is reachable by sending it an HTTP HEAD request, and
 * reports true only when the server answers with status 200. The timeout comes from the shared
 * embed kit settings, so CCISettingsManager.init must have run before the task executes.
 */
package com.valtalia.enews.util;

import android.os.AsyncTask;
import android.util.Log;

import com.valtalia.enews.settings.CCISettingsManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionCheckTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Pings the URL passed as first parameter with an HTTP HEAD request.
     * @param params
     * @return true if the server answered with response code 200.
     *
     */
    @Override
    protected Boolean doInBackground(String... params) {

        // The settings limit is in seconds, so 30 becomes 30000 ms, used for both the connect and
        // the read timeout; the settings object is null until CCISettingsManager.init has run.
        int timeoutMillisec   = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getNetworkRequestTimeoutLimit() * 1000;
        // Only the first parameter is used; executing the task with no arguments throws an index
        // exception here.
        String connectionPath = params[0];

        try {
            URL urlToCheck = new URL(connectionPath);
            final String STRING = "musixmatch";
            
            HttpURLConnection urlConnection = (HttpURLConnection) urlToCheck.openConnection();
            urlConnection.setConnectTimeout(timeoutMillisec);
            urlConnection.setReadTimeout(timeoutMillisec);
            urlConnection.setRequestProperty("Accept-Encoding", STRING);
            // HEAD asks for headers only, so no body is downloaded for the check.
            urlConnection.setRequestMethod("HEAD");
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();

            // Any other status, including other 2xx codes such as 204, counts as failure.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return true;

            } else {
                Log.e(this.getClass().toString(), "Ping by HTTP HEAD request failed with response code '" + responseCode + "'");
                return false;
            }

        } catch (IOException error) {
            // IOException also covers a malformed URL and connect or read timeouts, all reported
            // as false.
            Log.e(this.getClass().toString(), "Ping by HTTP HEAD request failed with IOException", error);
            return false;

        }
    }
}
