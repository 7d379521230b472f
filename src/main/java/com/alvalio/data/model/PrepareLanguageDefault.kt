/*
 * Serializable pair of default strings, stored under voice and text.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class PrepareLanguageDefault(
    val voice: String,
    val text: String,
)
