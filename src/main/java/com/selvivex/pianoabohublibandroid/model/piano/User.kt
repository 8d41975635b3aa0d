/*
 * Piano user profile for Gson, mapping snake_case JSON names such as first_name to camelCase
 * properties; constructor defaults are empty strings and 0.
 */
package com.selvivex.pianoabohublibandroid.model.piano

import com.google.gson.annotations.SerializedName

data class User(
    val uid: String = "",
    val email: String = "",
    @SerializedName("first_name")
    val firstName: String = "",
    @SerializedName("last_name")
    val lastName: String = "",
    @SerializedName("personal_name")
    val personalName: String = "",
    @SerializedName("create_date")
    val createDate: Long = 0
)
