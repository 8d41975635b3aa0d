package com.selvivex.passerbylibandroid.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores one session (username, session id, refresh token) per app identifier in a private
 * preferences file.
 */
public class PasserbySpManager {

    private static final String SHARED_PREFS = "PasserbySession";
    private static final String KEY_USERNAME = "KEY_PASSERBY_SESSION_USERNAME";
    private static final String KEY_SESSION_ID = "KEY_PASSERBY_SESSION_ID";
    private static final String KEY_REFRESH_TOKEN = "KEY_PASSERBY_REFRESH_TOKEN";

    private static SharedPreferences getSharedPrefs(Context context) {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Persists session data using SharedPreferences
     *
     * @param context           required to store and load SP's
     * @param username          the username
     * @param sessionId         the session id
     * @param refreshToken      the refresh token
     * @param appIdentifierName the app identifier used for pb/auth (only needed if a second passerby project
     *                          exists in the same app)
     */
    public static void saveSession(Context context, String username, String sessionId, String refreshToken, String appIdentifierName) {
        // All three values go into one editor, so a single commit writes the whole session.
        SharedPreferences.Editor ed = getSharedPrefs(context).edit();
        ed.putString(appendKeys(KEY_USERNAME, appIdentifierName), username);
        ed.putString(appendKeys(KEY_SESSION_ID, appIdentifierName), sessionId);
        ed.putString(appendKeys(KEY_REFRESH_TOKEN, appIdentifierName), refreshToken);
        // commit() writes synchronously, so a load that follows straight after sees the new
        // values.
        ed.commit();
    }

    /**
     * Delete user credentials/data e.g. for logout
     *
     * @param context           required to store SP's
     * @param appIdentifierName the app identifier used for pb/auth (only needed if a second passerby project
     *                          exists in the same app)
     */
    public static void deleteSession(Context context, String appIdentifierName) {
        // Removes only the keys for this identifier; sessions stored under other identifiers stay.
        SharedPreferences.Editor ed = getSharedPrefs(context).edit();
        ed.remove(appendKeys(KEY_USERNAME, appIdentifierName));
        ed.remove(appendKeys(KEY_SESSION_ID, appIdentifierName));
        ed.remove(appendKeys(KEY_REFRESH_TOKEN, appIdentifierName));
        ed.commit();
    }

    /**
     * Loads the persisted session id
     *
     * @param context           required to load SP's
     * @param appIdentifierName the app identifier used for pb/auth (only needed if a second passerby project
     *                          exists in the same app)
     * @return current session id or null
     */
    public static String loadSessionId(Context context, String appIdentifierName) {
        return getSharedPrefs(context).getString(appendKeys(KEY_SESSION_ID, appIdentifierName), null);
    }

    /**
     * Loads the persisted refresh token
     *
     * @param context           required to load SP's
     * @param appIdentifierName the app identifier used for pb/auth (only needed if a second passerby project
     *                          exists in the same app)
     * @return current refresh token or null
     */
    public static String loadRefreshToken(Context context, String appIdentifierName) {
        return getSharedPrefs(context).getString(appendKeys(KEY_REFRESH_TOKEN, appIdentifierName), null);
    }

    /**
     * Loads the persisted username
     *
     * @param context           required to load SP's
     * @param appIdentifierName the app identifier used for pb/auth (only needed if a second passerby project
     *                          exists in the same app)
     * @return current username or null
     */
    public static String loadUsername(Context context, String appIdentifierName) {
        return getSharedPrefs(context).getString(appendKeys(KEY_USERNAME, appIdentifierName), null);
    }

    /**
     * A null or empty identifier gives the bare key, so a single-project app needs no identifier.
     * Otherwise the identifier is upper-cased, e.g. "news" makes "KEY_PASSERBY_SESSION_ID_NEWS".
     * Because of this, "news" and "NEWS" share one session.
     */
    private static String appendKeys(String key, String appIdentifierName) {
        return (appIdentifierName == null || appIdentifierName.isEmpty()) ? key : key + "_" + appIdentifierName.toUpperCase();
    }
}
