/*
 * Serializable pair of caption strings, stored under main and list.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class PrepareLanguageCaption(
    val main: String,
    val list: String,
)
