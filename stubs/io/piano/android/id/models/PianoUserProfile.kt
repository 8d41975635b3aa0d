// Stand-in for Piano ID (io.piano.android:id), not served by any registry: the user profile that the in-tree
// PianoUserProfileJsonAdapter reads and writes (Moshi finds that adapter through @JsonClass).
package io.piano.android.id.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
class PianoUserProfile(
    val email: String,
    val uid: String,
    val firstName: String,
    val lastName: String,
    val aid: String,
    val updated: Date,
    val token: String?,
    val linkedSocialAccounts: List<String>?,
    val passwordAvailable: Boolean,
    val customFields: List<CustomField>?,
    val allCustomFieldsFilled: Boolean?,
    val needResendConfirmationEmail: Boolean,
    val changedEmail: Boolean,
    val passwordless: Boolean,
)
