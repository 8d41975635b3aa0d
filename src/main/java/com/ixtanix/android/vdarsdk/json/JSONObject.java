/*
 * A LinkedHashMap that keeps its keys in insertion order and writes itself as JSON text through
 * org.json.
 */
package com.ixtanix.android.vdarsdk.json;

import java.util.LinkedHashMap;

/**
 * A JSON object of the SDK: named values (strings, numbers, booleans, nested objects), written as JSON text by
 * {@link #toString()}.
 */
public class JSONObject extends LinkedHashMap<String, Object> {

    @Override
    public String toString() {
        // Each call builds a fresh org.json object from the current entries, so the text reflects
        // later changes.
        return new org.json.JSONObject(this).toString();
    }
}
