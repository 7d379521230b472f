/*
 * Serializable payload of two required strings, udid and text.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class ModerationReq(
    val udid:String,
    val text:String
)
