/*
 * Pairs text with an optional RestrictionModel, which is null when missing from the input.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class TranscriptionModel(
    val text: String,
    val restriction: RestrictionModel? = null
)
