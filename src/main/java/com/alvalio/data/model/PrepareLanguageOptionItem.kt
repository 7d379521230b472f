/*
 * Serializable option with a code and caption; description defaults to empty when absent from
 * decoded input.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class PrepareLanguageOptionItem(
    val code: String,
    val caption: String,
    val description: String = ""
)
