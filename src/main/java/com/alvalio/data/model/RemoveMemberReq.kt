/*
 * Request payload pairing a udid with a member id, serialized as member_id.
 */
package com.alvalio.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RemoveMemberReq(val udid: String, @SerialName("member_id") val memberId: Int)
