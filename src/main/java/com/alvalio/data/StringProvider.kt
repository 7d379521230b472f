/*
 * Provides the shared StringProvider through a composition local. A composable resolves a
 * LocaleKeys through that local, while a plain function reads the instance's local source
 * directly.
 */
@file:JvmName("StringProviderKt")

package com.alvalio.data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

val LocalStringProvider = staticCompositionLocalOf { StringProvider.INSTANCE }

@Composable
fun LocaleKeys.asStringValue(): String {
    val provider = LocalStringProvider.current
    // remember has no keys, so the text is computed once for this call site and is not recomputed
    // if the provider changes.
    return remember {
        provider.stringValue(this)
    }
}

/**
 * Uses defaultValue when localSource has no entry for key.
 */
fun LocaleKeys.asStringRaw(): String =
    StringProvider.INSTANCE.localSource[key] ?: defaultValue
