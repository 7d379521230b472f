/*
 * Serializable settings where every field has a default, so decoding accepts any missing key and
 * show becomes 0.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class SubscriptionCareSettings(
    val show: Int = 0,
    val alert: String = "",
    val title: String = "",
    val description: String = "",
    val button: String = ""
)
