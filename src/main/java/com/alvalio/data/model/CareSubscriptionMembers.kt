/*
 * Serializable titled list of member entries, where an absent title or items decodes to its
 * default.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class CareSubscriptionMembers(
    val title: String = "",
    val items: List<CareSubscriptionMemberItem> = emptyList(),
)
