/*
 * Holds udid, text and language strings, all required and non-null when decoding.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class T2SReq(
    val udid: String,
    val text: String,
    val language: String
)
