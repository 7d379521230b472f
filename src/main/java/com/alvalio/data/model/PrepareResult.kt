/*
 * Holds the decoded JSON payload of a prepare response, with helpers that read its subscription
 * state or rebuild it into fixed sample states. The two status readers map the integer status in
 * subscription or subscription_care onto a SubscriptionStatus entry. Each with* builder returns a
 * data-class copy with one or two nested objects replaced by hard-coded values and every other
 * property kept, so builders can be chained, for example withTrial().withSurvey(). The receiver
 * itself is not modified.
 */
package com.alvalio.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The keys user_id, voice, subscription_care and get_started map to differently named properties.
 * subscription, subscription_care, tooltip and instructions have defaults, so the JSON may omit
 * them, while every other property must be present for decoding to succeed. amplitude keeps its
 * values as raw JsonElement, so values of mixed types decode without a fixed schema.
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

fun PrepareResult.careSubscriptionStatus(): SubscriptionStatus {
    /**
     * Returns the first entry whose value equals subscriptionCare.status; a status with no
     * matching entry makes first throw NoSuchElementException instead of returning a fallback.
     * With the default care object, the lookup is for 0.
     */
    return SubscriptionStatus.entries.first { it.value == subscriptionCare.status }
}

fun PrepareResult.subscriptionStatus(): SubscriptionStatus {
    // The same lookup on subscription.status; after withActive it searches for 1, and after
    // withTrial it searches for -1.
    return SubscriptionStatus.entries.first { it.value == subscription.status }
}

fun PrepareResult.withActive(): PrepareResult {
    // Replaces the whole subscription, so any offers or card from the received data are dropped in
    // favour of the Subscription constructor defaults.
    return copy(subscription = Subscription(
        status = 1,
        settings = SubscriptionSettings(show = 1, tooltip = "")
    ))
}

/**
 * Same as withTrial except status is 0 (Blocked) and there is no card. "$1" stays literal
 * because a Kotlin template name cannot start with a digit; writing "$price" would interpolate.
 */
fun PrepareResult.withTrialExpired(): PrepareResult {
    // The same offer ids, titles and prices are written out again in withTrial and
    // withTrialExpiredAndCareActive, so changing a price here means editing those builders too.
    // subscriptionCare is left as the receiver had it.
    return copy(subscription = Subscription(
        status = 0,
        offers = listOf(
            SubscriptionOffer(
                id = "week_1",
                subtitle = "Get full access\nfor $1 per week",
                caption = "Regular updates & new features.\nNo limits. No ads.",
                title = "Weekly Subscription",
                description = "$1 per week / $4 per month"
            ),
            SubscriptionOffer(
                id = "month_3",
                subtitle = "Get full access\\nfor $5 per month",
                caption = "Regular updates & new features.\\nNo limits. No ads.",
                title = "Monthly Subscription",
                description = "$3 per month"
            )
        ),
        settings = SubscriptionSettings(
            show = 1,
            tooltip = "Get full access\nfor $1 per week"
        )
    ))
}

/**
 * Uses status -1 (Trial), unlike the 0 and 1 set by the other builders.
 */
fun PrepareResult.withTrial(): PrepareResult {
    // This is the only builder that sets a card, which is shown with a remaining-sessions caption.
    return copy(subscription = Subscription(
        status = -1,
        card = SubscriptionCard(
            caption = "10 sessions left",
            show = 1
        ),
        offers = listOf(
            SubscriptionOffer(
                id = "week_1",
                subtitle = "Get full access\nfor $1 per week",
                caption = "Regular updates & new features.\nNo limits. No ads.",
                title = "Weekly Subscription",
                description = "$1 per week / $4 per month"
            ),
            SubscriptionOffer(
                id = "month_3",
                subtitle = "Get full access\nfor $5 per month",
                caption = "Regular updates & new features.\nNo limits. No ads.",
                title = "Monthly Subscription",
                description = "$3 per month"
            )
        ),
        settings = SubscriptionSettings(
            show = 1,
            tooltip = "Get full access\nfor $1 per week"
        )
    ))
}

fun PrepareResult.withTrialExpiredAndCareActive(): PrepareResult {
    // Replaces both objects in one copy: the subscription is rebuilt here rather than taken from
    // withTrialExpired, so the two must be kept in step by hand. The care object gets status 1 and
    // show 0, and its remaining fields keep their defaults.
    return copy(subscription = Subscription(
        status = 0,
        offers = listOf(
            SubscriptionOffer(
                id = "week_1",
                subtitle = "Get full access\nfor $1 per week",
                caption = "Regular updates & new features.\nNo limits. No ads.",
                title = "Weekly Subscription",
                description = "$1 per week / $4 per month"
            ),
            SubscriptionOffer(
                id = "month_3",
                subtitle = "Get full access\\nfor $5 per month",
                caption = "Regular updates & new features.\\nNo limits. No ads.",
                title = "Monthly Subscription",
                description = "$3 per month"
            )
        ),
        settings = SubscriptionSettings(
            show = 1,
            tooltip = "Get full access\nfor $1 per week"
        )
    ), subscriptionCare = SubscriptionCare(
        status = 1,
        settings = SubscriptionCareSettings(
            show = 0,
            alert = "magnis",
            title = "homero",
            description = "quisque",
            button = "euripidis"
        )
    ))
}

fun PrepareResult.withCareShared(): PrepareResult {
    // Only the care object changes, to status 2, so careSubscriptionStatus looks up the entry with
    // value 2; subscription keeps whatever the receiver had.
    return copy(subscriptionCare = SubscriptionCare(
        settings = SubscriptionCareSettings(
            show = 0,
            alert = "gloriatur",
            title = "eloquentiam",
            description = "suspendisse",
            button = "has"
        ),
        status = 2,
        title = "Shared"
    ))
}

fun PrepareResult.withSurvey(): PrepareResult {
    // Replaces the entire survey rather than merging into it, so any other survey data from the
    // receiver is lost.
    return copy(
        survey = PrepareSurvey(
            review = SurveyReview(show = 1)
        )
    )
}
