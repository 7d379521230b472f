/*
 * Value holder for two id/token pairs plus a string-to-string history map. All five fields are
 * final and exposed only through getters. The history map is kept by reference, so changes made to
 * it elsewhere show through getHistory.
 */
package com.alvalio.data;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionToken {
    public static final int $stable = 8;
    private final String careId;
    private final String careToken;
    private final Map<String, String> history;
    private final String id;
    private final String token;

    /**
     * Each argument is checked for null before any field is assigned, so a failed check throws
     * before the object is built.
     */
    public SubscriptionToken(String id, String token, String careId, String careToken, Map<String, String> history) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(careId, "careId");
        Intrinsics.checkNotNullParameter(careToken, "careToken");
        Intrinsics.checkNotNullParameter(history, "history");

        this.id = id;
        this.token = token;
        this.careId = careId;
        this.careToken = careToken;
        this.history = history;

    }

    public final String getCareId() {
        return this.careId;
    }

    public final String getCareToken() {
        return this.careToken;
    }

    public final Map<String, String> getHistory() {
        return this.history;
    }

    public final String getId() {
        return this.id;
    }

    public final String getToken() {
        return this.token;
    }
}
