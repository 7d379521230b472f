/*
 * Wraps a SharedPreferences store with typed accessors for fixed keys: language codes, regime,
 * age, gender, tone, style and several one-time UI flags. Reads never return null: a missing
 * string comes back as "", an int as 0 and a boolean as false, except FIRST_TIME, which defaults
 * to true. Each setter opens its own editor and calls apply, so disk writes are asynchronous,
 * while clear calls commit and blocks. getBaseUrl reads a system property, not the store.
 */
package com.alvalio.domain;

import app.transition.MessageInputMode;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class Settings {
    public static final int $stable = 8;
    private final SharedPreferences sharedPreferences;

    public Settings(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Generic boolean accessors for any key in the same store; the voice tooltip flag goes through
     * them, and a key never written reads as false.
     */
    public final boolean get(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.sharedPreferences.getBoolean(key, false);
    }

    public final void set(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    /**
     * Removes every key, FIRST_TIME included, so isFirstTime reads true again afterwards; commit
     * writes synchronously, unlike the setters.
     */
    public final void clear() {
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        edit.clear();
        edit.commit();
    }

    public final String getLanguageTextCode() {
        String string = this.sharedPreferences.getString("LANGUAGE_TEXT_CODE", "");
        // Falls back to "" so callers never receive null; the other string getters follow the same
        // pattern.
        return string != null ? string : "";
    }

    public final String getLanguageVoiceCode() {
        String string = this.sharedPreferences.getString("LANGUAGE_VOICE_CODE", "");
        return string != null ? string : "";
    }

    public final int getRegime() {
        return this.sharedPreferences.getInt("REGIME", 0);
    }

    /**
     * Age and gender are plain ints with 0 as the unset default; no range is checked on read or
     * write.
     */
    public final int getAge() {
        return this.sharedPreferences.getInt("AGE", 0);
    }

    public final int getGender() {
        return this.sharedPreferences.getInt("GENDER", 0);
    }

    public final String getTone() {
        String string = this.sharedPreferences.getString("TONE", "");
        return string != null ? string : "";
    }

    public final String getStyle() {
        String string = this.sharedPreferences.getString("STYLE", "");
        return string != null ? string : "";
    }

    public final void setLanguageTextCode(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // apply updates the in-memory values at once, so a following getter sees the new value
        // before it reaches disk.
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        edit.putString("LANGUAGE_TEXT_CODE", value);
        edit.apply();
    }

    public final void setLanguageVoiceCode(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        edit.putString("LANGUAGE_VOICE_CODE", value);
        edit.apply();
    }

    public final void setRegime(int value) {
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        edit.putInt("REGIME", value);
        edit.apply();
    }

    public final void setAge(int value) {
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        edit.putInt("AGE", value);
        edit.apply();
    }

    public final void setGender(int value) {
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        edit.putInt("GENDER", value);
        edit.apply();
    }

    public final void setTone(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        edit.putString("TONE", value);
        edit.apply();
    }

    public final void setStyle(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        edit.putString("STYLE", value);
        edit.apply();
    }

    public final boolean isVoicePressed() {
        return this.sharedPreferences.getBoolean("isVoicePressed", false);
    }

    public final void setVoicePressed(boolean value) {
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        edit.putBoolean("isVoicePressed", value);
        edit.apply();
    }

    public final boolean isVoiceToolTipShown() {
        return get("isVoiceToolTipShown");
    }

    public final MessageInputMode getMessageInputMode() {
        // Only a REGIME of exactly 1 maps to Voice: after setRegime(1) this returns Voice, while
        // 0, the default, or 2 return Keyboard.
        return getRegime() == 1 ? MessageInputMode.Voice : MessageInputMode.Keyboard;
    }

    public final void setVoiceToolTipShown(boolean value) {
        set("isVoiceToolTipShown", value);
    }

    public final boolean isRecordingToolTipShown() {
        return this.sharedPreferences.getBoolean("isRecordingToolTipShown", false);
    }

    public final void setRecordingToolTipShown(boolean value) {
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        edit.putBoolean("isRecordingToolTipShown", value);
        edit.apply();
    }

    /**
     * Defaults to true, so a fresh or cleared store reports a first launch until
     * setFirstTime(false) is stored.
     */
    public final boolean isFirstTime() {
        return this.sharedPreferences.getBoolean("FIRST_TIME", true);
    }

    public final void setFirstTime(boolean value) {
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        edit.putBoolean("FIRST_TIME", value);
        edit.apply();
    }

    /**
     * Returns a bare host with no scheme or path, chosen by isDevEnvironment(). The "app.host"
     * system property (host or host:port) points it at another server, e.g. a stand-in on this
     * machine.
     */
    public final String getBaseUrl() {
        // A set property wins; otherwise the host follows isDevEnvironment, which returns false,
        // so the non-dev host is used.
        return System.getProperty("app.host", AppEnvironment.isDevEnvironment() ? "dev.service.example" : "api.service.example");
    }
}
