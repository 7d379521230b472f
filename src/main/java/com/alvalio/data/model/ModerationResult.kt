/*
 * Serializable pair of text and an optional restriction, which is null when absent from the input.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ModerationResult(
    val text: String,
    val restriction: RestrictionModel? = null
)
