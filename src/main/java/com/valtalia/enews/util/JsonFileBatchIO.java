/*
 * Reads and writes JSONObject values as whole text files through FileBatchIO; String locations are
 * relative to the app's files directory, and File arguments are used as given. Malformed text
 * raises JSONException.
 */
package com.valtalia.enews.util;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFileBatchIO {

    public static JSONObject read(File fromFile) throws JSONException {
        return new JSONObject(FileBatchIO.readText(fromFile));
    }

    public static JSONObject read(String fileLocation) throws JSONException {
        return new JSONObject(FileBatchIO.readText(fileLocation));
    }

    public static void write(JSONObject jsonObject, File toFile) {
        FileBatchIO.write(jsonObject.toString(), toFile);
    }

    public static void write(JSONObject jsonObject, String relativeToLocation) {
        FileBatchIO.write(jsonObject.toString(), relativeToLocation);
    }

}
