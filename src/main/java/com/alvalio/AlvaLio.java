package com.alvalio;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import component.ComponentHolder;

import functions.IndexedFunction;

import runtime.LazyValue;
import runtime.RuntimeHelpers;

public final class AlvaLio extends Application implements ComponentHolder {
    public static final int stable = 0;
    
    public final LazyValue lazyHolder = RuntimeHelpers.createLazy(new IndexedFunction(7, this));

    @Override
    public final void onCreate() {
        super.onCreate();
        // The engine is not kept in a field; its init result reaches only the listener.
        new TextToSpeech(this, new speech.SpeechInitListener());
    }
}
