/*
 * Serializable code: a string value plus its nested caption pair.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class PrepareLanguageCode(
    val value: String,
    val caption: PrepareLanguageCaption,
)
