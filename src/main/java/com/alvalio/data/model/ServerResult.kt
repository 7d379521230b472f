/*
 * Generic wrapper pairing a status flag with an optional result, which is null when the field is
 * absent.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class ServerResult<T> (
    val status: Boolean,
    val result: T? = null
)
