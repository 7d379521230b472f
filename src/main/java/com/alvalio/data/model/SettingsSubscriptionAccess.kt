/*
 * Serializable access details for a settings subscription, holding only a caption.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class SettingsSubscriptionAccess(
    val caption: String
)
