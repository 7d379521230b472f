/*
 * Serializable request holding a udid and nullable profile fields; getStarted is serialized under
 * the JSON key get_started.
 */
package com.alvalio.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UpdateUserReq(
    val udid: String,

    val age: Int?,
    val gender: Int?,
    val rating: Int?,
    val regime: Int?,
    @SerialName("get_started") val getStarted: Int?
)
