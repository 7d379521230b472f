/*
 * Serializable settings entry that pairs a caption with its nested access details.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class SettingsSubscription(
    val caption: String,
    val access: SettingsSubscriptionAccess)
