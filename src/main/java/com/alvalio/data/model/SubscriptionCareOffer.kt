/*
 * Serializable offer: decoding needs id, subtitle and caption, while a missing title or
 * description becomes empty.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class SubscriptionCareOffer(
    val id: String,
    val title: String = "",
    val subtitle: String,
    val caption: String,
    val description: String = ""
)
