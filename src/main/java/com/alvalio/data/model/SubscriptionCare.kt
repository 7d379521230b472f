/*
 * Serializable model that groups a subscription's status, settings, offers, title, tooltip and
 * members.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

/**
 * Only status and settings have no defaults, so input that lacks either one fails to decode.
 */
@Serializable
class SubscriptionCare(
    val status: Int,
    val settings: SubscriptionCareSettings,
    val offers: List<SubscriptionCareOffer> = emptyList(),
    val title: String = "",
    val tooltip: String = "",
    val members: CareSubscriptionMembers = CareSubscriptionMembers()
)
