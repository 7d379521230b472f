/*
 * Serializable payload with two required strings, udid and code, and no defaults.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class AcceptInvitationReq(
    val udid: String,
    val code: String,
)
