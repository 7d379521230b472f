package com.alvalio.domain;

import da.Intrinsics;

import ga.Continuation;

import java.io.File;

public final class SpeechToTextController {
    public static final int $stable = 8;
    private final SpeechToTextClient speechToTextClient;

    public SpeechToTextController(SpeechToTextClient speechToTextClient) {
        Intrinsics.checkNotNullParameter(speechToTextClient, "speechToTextClient");
        this.speechToTextClient = speechToTextClient;
    }

    /**
     * Passes all arguments unchanged to the client and returns its result, which may be a
     * suspension marker, resumed through the continuation.
     */
    public final Object extractText(File file, String voiceLanguageCode, String textLanguageCode, Continuation<? super String> continuation) {
        return this.speechToTextClient.textFromAudio(file, voiceLanguageCode, textLanguageCode, continuation);
    }
}
