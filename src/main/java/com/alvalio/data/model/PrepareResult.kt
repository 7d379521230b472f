package com.alvalio.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Decoding fails if user_id, amplitude, localization, settings, voice, survey or get_started is
 * missing; subscription, subscription_care, tooltip and instructions use their defaults when
 * absent.
 */
@Serializable
data class PrepareResult(
    @SerialName("user_id") val userId: Int,
    val amplitude: Map<String, JsonElement>,
    val localization: Map<String, String>,
    val settings: PrepareSettings,
    @SerialName("voice") val voiceSettings: VoiceSettings,
    val subscription: Subscription = Subscription(),
    @SerialName("subscription_care") val subscriptionCare: SubscriptionCare = SubscriptionCare(
        0,
        SubscriptionCareSettings(0, "", "", "", ""),
        emptyList(),
    ),
    val survey: PrepareSurvey,
    @SerialName("get_started") val getStarted: GetStartedValue,
    val tooltip: String = "",
    val instructions: PrepareInstructions = PrepareInstructions(0, "", ""),
)
