/*
 * Pairs text with a restriction; isEmpty holds only when both strings are empty.
 */
package com.alvalio.domain

data class TranscriptionResult(
    val text: String,
    val restriction: String,
) {
    val isEmpty: Boolean
        get() = this == Empty

    companion object {
        val Empty = TranscriptionResult("", "")
    }
}
