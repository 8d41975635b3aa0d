// Stand-in for Piano ID (io.piano.android:id), not served by any registry: one custom field value of a profile
// (the element type of the in-tree adapters' "custom_field_values" lists). A Java class, so that Moshi's own
// reflective adapter reads and writes it.
package io.piano.android.id.models;

import com.squareup.moshi.Json;

public final class CustomField {
    @Json(name = "field_name")
    public final String fieldName;
    public final String value;

    public CustomField(String fieldName, String value) {
        this.fieldName = fieldName;
        this.value = value;
    }
}
