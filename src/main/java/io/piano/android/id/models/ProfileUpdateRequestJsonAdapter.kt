/*
 * Maps a ProfileUpdateRequest to and from a JSON object holding form_name and custom_field_values
 * through Moshi. fromJson reads both keys in any order, ignores others, and treats both as
 * required. A null or absent value adds a message, and all messages are thrown together as one
 * JsonDataException. toJson writes the same two keys in a fixed order, so its output reads back
 * through fromJson.
 */
package io.piano.android.id.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [ProfileUpdateRequest].
 */
internal class ProfileUpdateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileUpdateRequest>() {
    /**
     * selectName returns 0 for form_name and 1 for custom_field_values, matching the when branches
     * in fromJson. -1 marks any other key.
     */
    private val options = JsonReader.Options.of("form_name", "custom_field_values")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "formName")

    /**
     * Unlike the list in the profile adapter, this one is declared non-null, so a JSON null for
     * custom_field_values is reported as an error. An empty array is accepted.
     */
    private val listOfNullableEAdapter = moshi.adapter<List<CustomField>>(
        Types.newParameterizedType(List::class.java, CustomField::class.java),
        emptySet(), "customFields"
    )

    /**
     * Example: {"form_name":"f"} passes the loop without error, then the missing check adds one
     * message for custom_field_values and the call throws.
     * {"form_name":"f","custom_field_values":[]} returns a request with an empty list.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): ProfileUpdateRequest? {
        // All problems are collected and reported together
        var errors: Set<String?> = emptySet()
        reader.beginObject()
        var formName: String? = null
        var customFields: List<CustomField>? = null
        // Set when a required field was present but null, so it isn't also reported as missing
        var formNameWasNull = false
        var customFieldsWasNull = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        // Message only; reading goes on so a second bad field is reported as well.
                        errors = errors + Util.unexpectedNull("formName", "form_name", reader).message
                        formNameWasNull = true
                    } else {
                        formName = value
                    }
                }

                1 -> {
                    val value = listOfNullableEAdapter.fromJson(reader)
                    if (value == null) {
                        errors = errors + Util.unexpectedNull(
                            "customFields",
                            "custom_field_values",
                            reader
                        ).message
                        customFieldsWasNull = true
                    } else {
                        customFields = value
                    }
                }
            }
        }
        reader.endObject()
        // Skipped for a field already flagged as null, which keeps one message per field.
        if (!formNameWasNull && formName == null) errors = errors + Util.missingProperty(
            "formName",
            "form_name",
            reader
        ).message
        if (!customFieldsWasNull && customFields == null) errors =
            errors + Util.missingProperty(
                "customFields",
                "custom_field_values",
                reader
            ).message
        // With no errors both locals are non-null, so the !! casts cannot fail.
        return if (errors.isEmpty()) {
            ProfileUpdateRequest(formName!!, customFields!!)
        } else {
            throw JsonDataException(errors.joinToString("\n"))
        }
    }

    /**
     * Throws on a null request; writing JSON null needs the adapter wrapped with nullSafe().
     */
    override fun toJson(jsonWriter: JsonWriter, profileUpdateRequest: ProfileUpdateRequest?) {
        if (profileUpdateRequest == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        jsonWriter.beginObject()
        jsonWriter.name("form_name")
        stringAdapter.toJson(jsonWriter, profileUpdateRequest.formName)
        jsonWriter.name("custom_field_values")
        listOfNullableEAdapter.toJson(
            jsonWriter,
            profileUpdateRequest.customFields
        )
        jsonWriter.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProfileUpdateRequest)"
}
