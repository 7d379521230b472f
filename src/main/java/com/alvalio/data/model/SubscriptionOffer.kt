/*
 * Serializable offer with the same fields and defaults as SubscriptionCareOffer, so id, subtitle
 * and caption are required.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class SubscriptionOffer(
    val id: String,
    val title: String = "",
    val subtitle: String,
    val caption: String,
    val description: String = ""
)
