/*
 * Serializable payload of udid, version, subscription values and locale; SerialName gives several
 * properties snake_case keys.
 */
package com.alvalio.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any of the eight fields is missing.
 */
@Serializable
class PrepareReq(
    val udid: String,
    val version: String,
    @SerialName("subscription_token") val subscriptionToken: String,
    @SerialName("subscription_id") val subscriptionId: String,
    @SerialName("subscriptions_data") val subscriptionsData: Map<String, String>,
    @SerialName("care_subscription_id") val careSubscriptionId: String,
    @SerialName("care_subscription_token") val careSubscriptionToken: String,
    val locale: String
)
