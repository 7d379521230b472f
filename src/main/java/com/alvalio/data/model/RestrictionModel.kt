/*
 * Serializable model holding only a tooltip string for a restriction.
 */
package com.alvalio.data.model

import kotlinx.serialization.Serializable

@Serializable
class RestrictionModel(val tooltip: String) {

}
