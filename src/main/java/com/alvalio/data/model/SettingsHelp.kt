/*
 * Serializable model holding a caption plus policy and terms text.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable class SettingsHelp(val caption: String, val policy: String, val terms:String)
