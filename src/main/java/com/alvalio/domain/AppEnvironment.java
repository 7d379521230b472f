/*
 * Reports whether the app targets the dev environment; always false here.
 */
package com.alvalio.domain;

public final class AppEnvironment {
    public static final boolean isDevEnvironment() {
        return false;
    }
}
