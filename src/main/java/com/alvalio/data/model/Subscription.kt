/*
 * Serializable subscription state in which every field has a default, so keys missing from the
 * input decode to those fallbacks.
 */
package com.alvalio.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Subscription(
    val status: Int = -1,
    val card: SubscriptionCard = SubscriptionCard(),
    @SerialName("offers_new") val offers: List<SubscriptionOffer> = emptyList(),
    val settings: SubscriptionSettings = SubscriptionSettings(1, "")
)
