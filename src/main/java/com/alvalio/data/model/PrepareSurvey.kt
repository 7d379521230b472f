/*
 * Wraps a single SurveyReview decoded from the JSON key review.
 */
package com.alvalio.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PrepareSurvey(
    @SerialName("review") val review: SurveyReview
)
