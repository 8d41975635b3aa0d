/*
 * Maps a PianoUserProfile to and from a JSON object with snake_case keys through Moshi. The
 * constructor looks up one adapter per value type from the given Moshi and keeps them with the key
 * table. Nothing else is stored, so no state carries from one call to the next. fromJson matches
 * each key to its index in options and fills local variables. After the object closes it checks
 * the required ones and throws all problems as one JsonDataException. toJson writes the same
 * fourteen keys in the same order, so its output reads back through fromJson.
 */
package io.piano.android.id.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * [JsonAdapter] for [PianoUserProfile].
 */
internal class PianoUserProfileJsonAdapter(moshi: Moshi) : JsonAdapter<PianoUserProfile>() {
    /**
     * selectName returns a key's position in this list, and the when branches 0 to 13 in fromJson
     * are tied to those positions. Inserting a key anywhere but the end shifts every later branch.
     * A key not listed gives -1.
     */
    private val options = JsonReader.Options.of(
        "email",
        "uid",
        "first_name",
        "last_name",
        "aid",
        "updated",
        "token",
        "linked_social_accounts",
        "password_available",
        "custom_field_values",
        "has_all_custom_field_values_filled",
        "need_resend_confirmation_email",
        "changed_email",
        "passwordless"
    )

    /**
     * Shared by email, uid, first_name, last_name and aid for both reading and writing. The last
     * argument only names the property in Moshi's error if no adapter can be found.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    /**
     * Moshi's built-in adapters do not cover Date, so the Moshi passed in must have one
     * registered. Otherwise this lookup throws and the adapter cannot be built.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "updated")

    /**
     * Looked up for the same String type as stringAdapter. The difference lies only in the
     * declared nullability and in fromJson storing a null token instead of reporting it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "token")

    /**
     * A null or absent linked_social_accounts stays null, and the list is passed to the profile as
     * read.
     */
    private val nullableListOfNullableEAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "linkedSocialAccounts"
    )

    /**
     * Boolean::class.java is the primitive boolean type. The four required flags
     * password_available, need_resend_confirmation_email, changed_email and passwordless all use
     * this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "passwordAvailable"
    )

    /**
     * Element conversion depends on the CustomField adapter that the Moshi instance provides. A
     * null list is accepted.
     */
    private val nullableListOfCustomFieldAdapter = moshi.adapter<List<CustomField>?>(
        Types.newParameterizedType(List::class.java, CustomField::class.java),
        emptySet(),
        "customFields"
    )

    /**
     * Uses the boxed Boolean type, so has_all_custom_field_values_filled can be read and written
     * as JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "allCustomFieldsFilled"
    )

    /**
     * Expects the reader at the start of an object, since beginObject throws otherwise. Keys may
     * come in any order, and a repeated key overwrites the earlier value. A null seen earlier
     * keeps its error, though: for {"uid":null,"uid":"u1"} uid ends as u1, the unexpected-null
     * message stays in errors, and the call still throws.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): PianoUserProfile? {
        // All problems are collected and reported together
        var errors: Set<String?> = emptySet()
        reader.beginObject()
        // Each local stays null until its key is read. After the loop, null means the key never
        // appeared or, for the optional ones, arrived as null.
        var email: String? = null
        var uid: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var aid: String? = null
        var updated: Date? = null
        var token: String? = null
        var linkedSocialAccounts: List<String>? = null
        var passwordAvailable: Boolean? = null
        var customFields: List<CustomField>? = null
        var allCustomFieldsFilled: Boolean? = null
        var needResendConfirmationEmail: Boolean? = null
        var changedEmail: Boolean? = null
        var passwordless: Boolean? = null
        // Set when a required field was present but null, so it isn't also reported as missing
        var emailWasNull = false
        var uidWasNull = false
        var firstNameWasNull = false
        var lastNameWasNull = false
        var aidWasNull = false
        var updatedWasNull = false
        var passwordAvailableWasNull = false
        var needResendConfirmationEmailWasNull = false
        var changedEmailWasNull = false
        var passwordlessWasNull = false
        // Consumes name and value pairs until the object has no more members.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are ignored. selectName left the name unread, so the name must
                    // be skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        // Util.unexpectedNull builds an exception that is not thrown here. Only
                        // its message joins errors, and reading continues with the next key.
                        errors = errors + Util.unexpectedNull(
                            "email",
                            "email",
                            reader
                        ).message
                        // Marks the field so the missing-property check after the loop does not
                        // add a second message for it.
                        emailWasNull = true
                    } else {
                        email = value
                    }
                }

                1 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        errors = errors + Util.unexpectedNull("uid", "uid", reader).message
                        uidWasNull = true
                    } else {
                        uid = value
                    }
                }

                2 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        errors = errors + Util.unexpectedNull(
                            "firstName",
                            "first_name",
                            reader
                        ).message
                        firstNameWasNull = true
                    } else {
                        firstName = value
                    }
                }

                3 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        errors = errors + Util.unexpectedNull(
                            "lastName",
                            "last_name",
                            reader
                        ).message
                        lastNameWasNull = true
                    } else {
                        lastName = value
                    }
                }

                4 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        errors = errors + Util.unexpectedNull("aid", "aid", reader).message
                        aidWasNull = true
                    } else {
                        aid = value
                    }
                }

                5 -> {
                    val value = dateAdapter.fromJson(reader)
                    if (value == null) {
                        errors = errors + Util.unexpectedNull(
                            "updated",
                            "updated",
                            reader
                        ).message
                        updatedWasNull = true
                    } else {
                        updated = value
                    }
                }

                // Optional field: a null is stored without error, so the profile gets null whether
                // the key was absent or null.
                6 -> token = nullableStringAdapter.fromJson(reader)
                7 -> linkedSocialAccounts = nullableListOfNullableEAdapter.fromJson(reader)
                8 -> {
                    // Same null handling as the string fields, applied to a Boolean.
                    // need_resend_confirmation_email, changed_email and passwordless below repeat
                    // it.
                    val value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        errors = errors + Util.unexpectedNull(
                            "passwordAvailable",
                            "password_available",
                            reader
                        ).message
                        passwordAvailableWasNull = true
                    } else {
                        passwordAvailable = value
                    }
                }

                // Optional like token; no null or missing check follows for custom_field_values.
                9 -> customFields = nullableListOfCustomFieldAdapter.fromJson(reader)

                10 -> allCustomFieldsFilled = nullableBooleanAdapter.fromJson(reader)

                11 -> {
                    val value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        errors = errors + Util.unexpectedNull(
                            "needResendConfirmationEmail",
                            "need_resend_confirmation_email",
                            reader
                        ).message
                        needResendConfirmationEmailWasNull = true
                    } else {
                        needResendConfirmationEmail = value
                    }
                }

                12 -> {
                    val value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        errors = errors + Util.unexpectedNull(
                            "changedEmail",
                            "changed_email",
                            reader
                        ).message
                        changedEmailWasNull = true
                    } else {
                        changedEmail = value
                    }
                }

                13 -> {
                    val value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        errors = errors + Util.unexpectedNull(
                            "passwordless",
                            "passwordless",
                            reader
                        ).message
                        passwordlessWasNull = true
                    } else {
                        passwordless = value
                    }
                }
            }
        }
        // Closes the object before the missing checks, so every key has been seen by the time
        // absence is judged.
        reader.endObject()
        // One check per required field. A field flagged as null is skipped here because it already
        // has a message. Example: an object holding only "email": null yields one unexpected-null
        // message and nine missing-property messages, so the exception has ten lines.
        if (!emailWasNull && email == null) errors = errors + Util.missingProperty(
            "email",
            "email",
            reader
        ).message
        if (!uidWasNull && uid == null) errors = errors + Util.missingProperty(
            "uid",
            "uid",
            reader
        ).message
        if (!firstNameWasNull && firstName == null) errors = errors + Util.missingProperty(
            "firstName",
            "first_name",
            reader
        ).message
        if (!lastNameWasNull && lastName == null) errors = errors + Util.missingProperty(
            "lastName",
            "last_name",
            reader
        ).message
        if (!aidWasNull && aid == null) errors = errors + Util.missingProperty(
            "aid",
            "aid",
            reader
        ).message
        if (!updatedWasNull && updated == null) errors = errors + Util.missingProperty(
            "updated",
            "updated",
            reader
        ).message
        if (!passwordAvailableWasNull && passwordAvailable == null) errors = errors + Util.missingProperty(
            "passwordAvailable",
            "password_available",
            reader
        ).message
        if (!needResendConfirmationEmailWasNull && needResendConfirmationEmail == null) errors = errors + Util.missingProperty(
            "needResendConfirmationEmail",
            "need_resend_confirmation_email",
            reader
        ).message
        if (!changedEmailWasNull && changedEmail == null) errors = errors + Util.missingProperty(
            "changedEmail",
            "changed_email",
            reader
        ).message
        if (!passwordlessWasNull && passwordless == null) errors = errors + Util.missingProperty(
            "passwordless",
            "passwordless",
            reader
        ).message
        // An empty set means every required local was filled. Any one left null added a message,
        // either in the loop or in the checks above, so the !! casts here cannot fail.
        return if (errors.isEmpty()) {
            PianoUserProfile(email!!, uid!!, firstName!!, lastName!!, aid!!, updated!!, token, linkedSocialAccounts, passwordAvailable!!, customFields, allCustomFieldsFilled, needResendConfirmationEmail!!, changedEmail!!, passwordless!!)
        } else {
            // All collected messages go into one exception, one per line, so the caller sees every
            // bad field at once rather than only the first.
            throw JsonDataException(errors.joinToString("\n"))
        }
    }

    /**
     * Rejects a null profile instead of writing JSON null; callers that need JSON null wrap the
     * adapter with nullSafe(). Otherwise it names all fourteen keys, optional ones included.
     * Whether a null optional value appears in the output is left to the writer's serializeNulls
     * setting.
     */
    override fun toJson(jsonWriter: JsonWriter, pianoUserProfile: PianoUserProfile?) {
        if (pianoUserProfile == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        jsonWriter.beginObject()
        // Names match the options table, which keeps the output readable by fromJson.
        jsonWriter.name("email")
        stringAdapter.toJson(jsonWriter, pianoUserProfile.email)
        jsonWriter.name("uid")
        stringAdapter.toJson(jsonWriter, pianoUserProfile.uid)
        jsonWriter.name("first_name")
        stringAdapter.toJson(jsonWriter, pianoUserProfile.firstName)
        jsonWriter.name("last_name")
        stringAdapter.toJson(jsonWriter, pianoUserProfile.lastName)
        jsonWriter.name("aid")
        stringAdapter.toJson(jsonWriter, pianoUserProfile.aid)
        jsonWriter.name("updated")
        dateAdapter.toJson(jsonWriter, pianoUserProfile.updated)
        jsonWriter.name("token")
        // token, linked_social_accounts, custom_field_values and
        // has_all_custom_field_values_filled may be null here, and their nullable adapters accept
        // that.
        nullableStringAdapter.toJson(jsonWriter, pianoUserProfile.token)
        jsonWriter.name("linked_social_accounts")
        nullableListOfNullableEAdapter.toJson(jsonWriter, pianoUserProfile.linkedSocialAccounts)
        jsonWriter.name("password_available")
        // The non-null Boolean properties go through the primitive adapter.
        // has_all_custom_field_values_filled below uses the boxed one because it may be null.
        booleanAdapter.toJson(
            jsonWriter,
            pianoUserProfile.passwordAvailable
        )
        jsonWriter.name("custom_field_values")
        nullableListOfCustomFieldAdapter.toJson(
            jsonWriter,
            pianoUserProfile.customFields
        )
        jsonWriter.name("has_all_custom_field_values_filled")
        nullableBooleanAdapter.toJson(
            jsonWriter,
            pianoUserProfile.allCustomFieldsFilled
        )
        jsonWriter.name("need_resend_confirmation_email")
        booleanAdapter.toJson(
            jsonWriter,
            pianoUserProfile.needResendConfirmationEmail
        )
        jsonWriter.name("changed_email")
        booleanAdapter.toJson(
            jsonWriter,
            pianoUserProfile.changedEmail
        )
        jsonWriter.name("passwordless")
        booleanAdapter.toJson(
            jsonWriter,
            pianoUserProfile.passwordless
        )
        jsonWriter.endObject()
    }

    /**
     * Label returned when the adapter is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PianoUserProfile)"
}
