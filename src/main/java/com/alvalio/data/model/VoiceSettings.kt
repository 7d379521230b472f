/*
 * Serializable wrapper holding one PrepareLanguage value as its language field.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class VoiceSettings(
    val language: PrepareLanguage
)
