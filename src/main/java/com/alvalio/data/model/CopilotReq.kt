/*
 * Serializable payload whose seven fields are all required strings: udid, language, command,
 * style, tone, text and message.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class CopilotReq(
    val udid:String,
    val language:String,
    val command:String,
    val style:String,
    val tone:String,
    val text:String,
    val message:String
)
