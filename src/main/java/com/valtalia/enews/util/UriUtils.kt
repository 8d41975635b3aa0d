package com.valtalia.enews.util

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Log

import com.valtalia.lib.enews.R

import java.nio.charset.StandardCharsets

import org.json.JSONException
import org.json.JSONObject

class UriUtils(private val context: Context, private val portalUri: Uri) {
    /**
     * Returns true if this [uri] equals the portal's host name and the path starts with
     * the portal's path.
     */
    fun isPortalNavigation(uri: Uri): Boolean {
        // Reject external host names
        if (!uri.host.equals(portalUri.host, ignoreCase = true)) {
            return false
        }
        // Must start with the portal's path
        return uri.path!!.startsWith(portalUri.path!!)
    }

    /**
     * Returns true if this [uri]'s last path segment is "oauth2callback".
     *
     * Note, you should also check [isPortalNavigation].
     */
    fun isOAuth2Callback(uri: Uri?): Boolean {
        // Only the last path segment is checked, so any host or path passes.
        return uri != null && "oauth2callback" == uri.lastPathSegment
    }

    /**
     * Shows a dialog on rejection, so callers of getOAuth2Callback must run where a dialog can be
     * shown.
     */
    private fun isValidOAuth2Callback(uri: Uri): Boolean {
        if (isPortalNavigation(uri) && isOAuth2Callback(uri)) {
            return true
        }
        AlertDialog.Builder(context).setTitle(R.string.invalid_oauth_callback_title)
            .setMessage(
                context.getString(R.string.invalid_oauth_callback_message, portalUri.host, uri.host)
            )
            .setPositiveButton(R.string.download_failed_ok) { _, _ -> }
            .create().show()
        return false
    }

    /**
     * Returns the full oauth2callback deep link URI built from the callback stored in
     * [uri]'s state parameter.
     *
     * Returns null if something failed while parsing [uri] or the callback is not valid.
     */
    fun getOAuth2Callback(uri: Uri): Uri? {
        // Both code and state are required. A missing one returns null without showing a dialog.
        val code = uri.getQueryParameter("code")
        if (code == null) {
            Log.e(TAG, "getOAuth2Callback: Failed to get code query param:$uri")
            return null
        }
        val state = uri.getQueryParameter("state")
        if (state == null) {
            Log.e(TAG, "getOAuth2Callback: Failed to get state query param:$uri")
            return null
        }
        val callback: String?
        try {
            // state is Base64 text of a JSON object with a "callback" string. getString throws
            // JSONException when the key is absent, and that case is caught below.
            val json = JSONObject(String(Base64.decode(state, Base64.DEFAULT), StandardCharsets.UTF_8))
            callback = json.getString("callback")
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "getOAuth2Callback:$uri", e)
            return null
        } catch (e: JSONException) {
            Log.e(TAG, "getOAuth2Callback:$uri", e)
            return null
        }
        if (callback == null) {
            Log.e(TAG, "getOAuth2Callback: Failed to get callback:$uri")
            return null
        }
        // The original state and code are re-attached to the callback so the deep link receives
        // the same values.
        val oauth2Uri = Uri.parse(callback).buildUpon()
            .appendQueryParameter("state", state)
            .appendQueryParameter("code", code)
            .build()

        // The rebuilt URI must match the portal host and path prefix and end in oauth2callback.
        // Otherwise a dialog is shown and null is returned.
        return if (isValidOAuth2Callback(oauth2Uri)) oauth2Uri else null
    }

    companion object {
        private const val TAG = "UriUtils"
    }
}
