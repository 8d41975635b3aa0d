/*
 * Gson model for a login response that nests a list of Authorities and one Custom object beside
 * the user's id, email and name.
 */
package com.mirelia.core.model

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("id") var id: Int,
    @SerializedName("email") var email: String,
    @SerializedName("name") var name: String,
    @SerializedName("authorities") var authorities: List<Authorities>,
    @SerializedName("custom") var custom: Custom
)
