/*
 * Serializable member entry: the JSON key member_id fills id, and a missing invite falls back to
 * its default.
 */
package com.alvalio.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CareSubscriptionMemberItem(
    @SerialName("member_id") val id: Int,
    val status: Int,
    val invite: String = ""
)
