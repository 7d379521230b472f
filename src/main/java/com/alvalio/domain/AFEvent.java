/*
 * Names a fixed set of events, each carrying a string value equal to its constant name, so
 * getValue and name() return the same text.
 */
package com.alvalio.domain;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum AFEvent {
    LAUNCH("LAUNCH"),
    CREATE("CREATE"),
    SEND("SEND"),
    COPILOT("COPILOT"),
    SUBSCRIPTION("SUBSCRIPTION");

    private static final EnumEntries<AFEvent> entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    AFEvent(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<AFEvent> getEntries() {
        return entries;
    }
}
