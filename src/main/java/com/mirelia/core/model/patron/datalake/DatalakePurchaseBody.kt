package com.mirelia.core.model.patron.datalake

import kotlinx.serialization.Serializable

/**
 * A purchase as reported to the data lake (data-lake/purchase). Serialized with
 * kotlinx.serialization, so property names become the JSON keys; times are ISO-8601 strings.
 */
@Serializable
data class DatalakePurchaseBody(
    val subscriptionToken: String,
    val subscriptionRef: String,
    val orderValue: Double,
    val currency: String,
    val subscriptionStart: String,
    val purchaseDate: String,
    val contractDate: String,
    val subscriptionEnd: String,
    val tmdGeneratedId: String?,
    val loginUserId: String?
)
