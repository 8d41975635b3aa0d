/*
 * Creates fontsizes.css through FileManager with a single rule that sets the root font size to 100
 * percent, and does nothing if the file already exists.
 */
package com.valtalia.enews.activities.articleview;

import android.util.Log;

import com.valtalia.enews.util.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the app-wide fontsizes.css that article pages link: written once, at the default size,
 * when the SDK starts.
 */
public class FontSizeHandler {

    private static final String TAG = FontSizeHandler.class.getName();
    private static final String FONT_SIZES_CSS = "fontsizes.css";

    public static void createFontSizesCssIfNotExists() {
        File cssFile = FileManager.getInstance().getFile(FONT_SIZES_CSS);
        // An existing file is left as it is, whatever it contains.
        if (cssFile.exists()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(cssFile)) {
            out.write("html { font-size: 100%; }\n".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A write failure is only logged; the caller is not told.
            Log.e(TAG, "Could not write " + cssFile.getPath(), e);
        }
    }
}
