/*
 * Builds, when constructed, a map of named device ids in which every value is the lowercase hex
 * SHA-256 of the raw id. The installation id is created on first use and saved in private
 * preferences, so it stays the same until the app's data is cleared. The Android id is added only
 * when the system returns a non-empty one. Entries keep insertion order, with the installation id
 * first.
 */
package de.daltalix.android.idhashlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The client ids of this device, by name, as hashes: the installation id (a random UUID kept in the app's
 * preferences) and, where the device has one, the Android id. Only hashes leave this class.
 */
public class RequestData {

    private static final String PREFS = "idhashlib";
    private static final String KEY_INSTALLATION_ID = "installation_id";

    public final Map<String, String> clientUUIDs = new LinkedHashMap<>();

    @SuppressLint("HardwareIds")
    public RequestData(Context context) throws NoSuchAlgorithmException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String installationId = prefs.getString(KEY_INSTALLATION_ID, null);
        if (installationId == null) {
            installationId = UUID.randomUUID().toString();
            // apply writes in the background; the id in memory is used right away either way.
            prefs.edit().putString(KEY_INSTALLATION_ID, installationId).apply();
        }
        clientUUIDs.put("installationId", sha256(installationId));

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) {
            clientUUIDs.put("androidId", sha256(androidId));
        }
    }

    private static String sha256(String value) throws NoSuchAlgorithmException {
        // A 32-byte digest becomes 64 hex characters.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // %02x keeps the leading zero, so 0x0a prints "0a", and a negative byte prints its
            // two-digit form, so -1 prints "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
