package com.alvalio.data.model

/**
 * Throws NoSuchElementException if subscriptionCare.status matches no SubscriptionStatus value, so
 * every care status set below must exist in that enum.
 */
fun PrepareResult.careSubscriptionStatus(): SubscriptionStatus {
    return SubscriptionStatus.entries.first { it.value == subscriptionCare.status }
}

/**
 * Throws NoSuchElementException when subscription.status has no matching SubscriptionStatus entry.
 */
fun PrepareResult.subscriptionStatus(): SubscriptionStatus {
    return SubscriptionStatus.entries.first { it.value == subscription.status }
}

/**
 * Replaces only subscription and keeps every other field of the receiver, so these builders can be
 * chained, e.g. withActive().withSurvey().
 */
fun PrepareResult.withActive(): PrepareResult {
    return copy(subscription = Subscription(
        remainSessions = 1,
        settings = SubscriptionSettings(type = 1, promotionText = "")
    ))
}

/**
 * Same as withTrial except remainSessions is 0 and there is no limitBanner. "$1" stays literal
 * because a Kotlin template name cannot start with a digit; writing "$price" would interpolate.
 */
fun PrepareResult.withTrialExpired(): PrepareResult {
    return copy(subscription = Subscription(
        remainSessions = 0,
        offers = listOf(
            SubscriptionOffer(
                productId = "week_1",
                price = "Get full access\nfor $1 per week",
                benefits = "Regular updates & new features.\nNo limits. No ads.",
                title = "Weekly Subscription",
                priceDetails = "$1 per week / $4 per month"
            ),
            SubscriptionOffer(
                productId = "month_3",
                price = "Get full access\\nfor $5 per month",
                benefits = "Regular updates & new features.\\nNo limits. No ads.",
                title = "Monthly Subscription",
                priceDetails = "$3 per month"
            )
        ),
        settings = SubscriptionSettings(
            type = 1,
            promotionText = "Get full access\nfor $1 per week"
        )
    ))
}

/**
 * Uses remainSessions -1, unlike the 0 and 1 set by the other builders.
 */
fun PrepareResult.withTrial(): PrepareResult {
    return copy(subscription = Subscription(
        remainSessions = -1,
        limitBanner = SubscriptionCard(
            textTop = "10 sessions left",
            textBottom = 1
        ),
        offers = listOf(
            SubscriptionOffer(
                productId = "week_1",
                price = "Get full access\nfor $1 per week",
                benefits = "Regular updates & new features.\nNo limits. No ads.",
                title = "Weekly Subscription",
                priceDetails = "$1 per week / $4 per month"
            ),
            SubscriptionOffer(
                productId = "month_3",
                price = "Get full access\nfor $5 per month",
                benefits = "Regular updates & new features.\nNo limits. No ads.",
                title = "Monthly Subscription",
                priceDetails = "$3 per month"
            )
        ),
        settings = SubscriptionSettings(
            type = 1,
            promotionText = "Get full access\nfor $1 per week"
        )
    ))
}

/**
 * Sets both subscription and subscriptionCare. Care status 1 must match a SubscriptionStatus value
 * for careSubscriptionStatus to succeed.
 */
fun PrepareResult.withTrialExpiredAndCareActive(): PrepareResult {
    return copy(subscription = Subscription(
        remainSessions = 0,
        offers = listOf(
            SubscriptionOffer(
                productId = "week_1",
                price = "Get full access\nfor $1 per week",
                benefits = "Regular updates & new features.\nNo limits. No ads.",
                title = "Weekly Subscription",
                priceDetails = "$1 per week / $4 per month"
            ),
            SubscriptionOffer(
                productId = "month_3",
                price = "Get full access\\nfor $5 per month",
                benefits = "Regular updates & new features.\\nNo limits. No ads.",
                title = "Monthly Subscription",
                priceDetails = "$3 per month"
            )
        ),
        settings = SubscriptionSettings(
            type = 1,
            promotionText = "Get full access\nfor $1 per week"
        )
    ), subscriptionCare = SubscriptionCare(
        status = 1,
        showBanner = SubscriptionCareSettings(
            type = 0,
            benefit1 = "magnis",
            benefit2 = "homero",
            benefit3 = "quisque",
            benefit4 = "euripidis"
        )
    ))
}

/**
 * Leaves subscription untouched, so the result keeps whatever subscription state the receiver had.
 */
fun PrepareResult.withCareShared(): PrepareResult {
    return copy(subscriptionCare = SubscriptionCare(
        showBanner = SubscriptionCareSettings(
            type = 0,
            benefit1 = "gloriatur",
            benefit2 = "eloquentiam",
            benefit3 = "suspendisse",
            benefit4 = "has"
        ),
        status = 2,
        insights = "Shared"
    ))
}

fun PrepareResult.withSurvey(): PrepareResult {
    return copy(
        survey = PrepareSurvey(
            review = SurveyReview(isNextActive = 1)
        )
    )
}
