/*
 * Serializable style group pairing a code and caption with its list of option items.
 */
package com.alvalio.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Items are read and written under the serialized key "list", not "items".
 */
@Serializable
class PrepareLanguageStyle(
    val code: String,
    val caption: String,
    @SerialName("list")
    val items: List<PrepareLanguageOptionItem>
)
