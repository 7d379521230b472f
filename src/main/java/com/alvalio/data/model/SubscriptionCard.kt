/*
 * Holds a caption, an integer show value and a tooltip, each defaulted so absent keys still
 * decode.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class SubscriptionCard(
    val caption: String = "",
    val show: Int = 0,
    val tooltip: String = ""
)
