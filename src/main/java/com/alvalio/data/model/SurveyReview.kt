/*
 * Holds a single integer show value, which must be present when decoding.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class SurveyReview(
    val show: Int
)
