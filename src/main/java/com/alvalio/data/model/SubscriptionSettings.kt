/*
 * Holds an integer show value and tooltip text; tooltip may be omitted when decoding and then
 * stays null.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class SubscriptionSettings(
    val show: Int,
    val tooltip: String? = null
)
