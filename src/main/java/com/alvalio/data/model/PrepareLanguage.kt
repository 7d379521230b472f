/*
 * Serializable plain class, not a data class, holding a default entry plus items decoded from the
 * "list" key.
 */
package com.alvalio.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PrepareLanguage(
    val default: PrepareLanguageDefault,
    @SerialName("list") val items: List<PrepareLanguageItem>
)
