/*
 * Serializable request body carrying a single udid field for deletion.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class UserDeleteReq(
    val udid: String
)
