/*
 * Serializable pair of an integer value and a free session count, which is read from the
 * free_sessions_cnt key and defaults to 10 when that key is missing.
 */
package com.alvalio.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetStartedValue(
    val value:Int,
    @SerialName("free_sessions_cnt")
    val freeSessionsCount:Int = 10
)
