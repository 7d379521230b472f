/*
 * Holds a settings bundle decoded by kotlinx.serialization, with each constructor property read
 * from the JSON key named in its SerialName annotation.
 */
package com.alvalio.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Without a regime key in the input, decoding uses the default PrepareOption with code 0 and two
 * items, values 0 and 1; a missing key for any other property makes decoding fail.
 */
@Serializable
class PrepareSettings(
    @SerialName("style") val style: PrepareLanguageStyle,
    @SerialName("tone") val tone: PrepareLanguageTone,
    @SerialName("gender") val gender: PrepareOption,
    @SerialName("age") val age: PrepareOption,
    @SerialName("regime") val regime: PrepareOption = PrepareOption(
        code = 0,
        options = listOf(
            PrepareOptionItem(
                value = 0,
                caption = "Микрофон",
            ),
            PrepareOptionItem(
                value = 1,
                caption = "Клавиатура",
            )
        )
    ),
    @SerialName("subscription") val subscription: SettingsSubscription,
    @SerialName("help") val help: SettingsHelp
)
