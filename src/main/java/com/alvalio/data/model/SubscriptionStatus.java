/*
 * Lists subscription states, each carrying an integer code, and treats only Active and Granted as
 * entitled.
 */
package com.alvalio.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum SubscriptionStatus {
    Blocked(0),
    Trial(-1),
    Active(1),
    Granted(2);

    private static final EnumEntries<SubscriptionStatus> entries = EnumEntriesKt.enumEntries(values());
    private final int value;

    public final int getValue() {
        return this.value;
    }

    SubscriptionStatus(int value) {
        this.value = value;
    }

    public static EnumEntries<SubscriptionStatus> getEntries() {
        return entries;
    }

    /**
     * Trial and Blocked both return false, so a trial does not count as active here.
     */
    public final boolean isActive() {
        return this == Active || this == Granted;
    }
}
