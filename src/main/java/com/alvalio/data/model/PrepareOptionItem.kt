/*
 * Serializable single choice: an integer value paired with its caption text.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class PrepareOptionItem(
    val value: Int,
    val caption: String
)
