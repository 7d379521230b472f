/*
 * Serializable group pairing an integer code with option items and an optional caption.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class PrepareOption(
    val code: Int,
    val options: List<PrepareOptionItem>,
    val caption: String = ""
)
