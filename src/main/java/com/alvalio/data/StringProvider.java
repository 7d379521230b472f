/*
 * Singleton that resolves LocaleKeys to display text from a statically held, replaceable
 * key-to-string map, falling back to each key's default value. The map starts empty, so lookups
 * return defaults until setLocalSource installs one.
 */
package com.alvalio.data;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class StringProvider {
    public static final int $stable = 8;

    public static final StringProvider INSTANCE = new StringProvider();
    
    private static Map<String, String> localSource;

    static {
        localSource = MapsKt.emptyMap();
    }

    private StringProvider() {
    }

    public final Map<String, String> getLocalSource() {
        return localSource;
    }

    public final void setLocalSource(Map<String, String> localSource) {
        Intrinsics.checkNotNullParameter(localSource, "<set-?>");
        // Stores the caller's map reference without copying it.
        StringProvider.localSource = localSource;
    }

    public final String stringValue(LocaleKeys key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String value = localSource.get(key.getKey());
        // A missing entry or a null value yields getDefaultValue().
        return value == null ? key.getDefaultValue() : value;
    }
}
