/*
 * Serializable instruction record in which only code is required, while title and message may be
 * omitted.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PrepareInstructions(
    val code: Int,
    val title: String = "",
    val message: String = ""
)
