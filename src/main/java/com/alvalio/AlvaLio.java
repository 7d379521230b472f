/*
 * Android Application entry point that hands out a lazily built AppContainer through
 * ComponentHolder and starts a TextToSpeech engine when the process is created.
 */
package com.alvalio;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import component.ComponentHolder;

import di.AppContainer;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AlvaLio extends Application implements ComponentHolder {
    public static final int stable = 0;
    
    /**
     * The AppContainer is built on the first read of the Lazy's value and receives this
     * Application; Kotlin's default lazy mode is synchronized, so it is built once.
     */
    public final Lazy<AppContainer> lazyContainer = LazyKt.lazy(() -> new AppContainer(this));

    @Override
    public Lazy<AppContainer> getLazyContainer() {
        return lazyContainer;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        new TextToSpeech(this, new speech.SpeechInitListener());
    }
}
