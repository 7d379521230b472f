/*
 * Serializable tone group with the same shape as the style group, holding option items.
 */
package com.alvalio.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The items property uses the serialized key "list".
 */
@Serializable
class PrepareLanguageTone(
    val code: String,
    val caption: String,
    @SerialName("list")
    val items: List<PrepareLanguageOptionItem>
)
