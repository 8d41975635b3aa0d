// Stand-in for Piano ID (io.piano.android:id), not served by any registry: the profile update that the in-tree
// ProfileUpdateRequestJsonAdapter reads and writes (Moshi finds that adapter through @JsonClass).
package io.piano.android.id.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProfileUpdateRequest(
    val formName: String,
    val customFields: List<CustomField>,
)
