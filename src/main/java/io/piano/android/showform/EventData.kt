package io.piano.android.showform

import com.squareup.moshi.JsonClass

/**
 * Event data.
 *
 * @property event event name
 * @property params event params
 */
@JsonClass(generateAdapter = true)
internal class EventData(
    val event: String,
    val params: String? = null
)
