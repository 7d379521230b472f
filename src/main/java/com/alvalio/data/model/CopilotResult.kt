/*
 * Serializable holder for a single required text string; decoding fails when that field is absent.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class CopilotResult(
    val text:String
)
