/*
 * Serializable entry joining a nested code with caption, tooltip and search strings; isPreview is
 * an Int, mapped to the serialized key is_preview.
 */
package com.alvalio.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PrepareLanguageItem(
    val code: PrepareLanguageCode,
    val caption: String,
    val tooltip: String,
    val search: String,
    @SerialName("is_preview") val isPreview: Int,
)
