/*
 * Serializable request body whose only field is the udid to activate.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class UserActivateReq(val udid: String)
