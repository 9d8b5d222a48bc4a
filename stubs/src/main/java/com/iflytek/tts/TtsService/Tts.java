/*
 * Stand-in for the speech engine's Java face com.iflytek.tts.TtsService.Tts (a speech engine,
 * not rebuilt): the native methods the app calls, in the shape the engine's library binds to. The
 * app loads the library itself (System.loadLibrary("Aisound")); in runs and tests a Robolectric
 * shadow takes the library's place.
 */
package com.iflytek.tts.TtsService;

public final class Tts {
    private Tts() {
    }

    /** Creates the engine from its resource files; 0 on success. */
    public static native int JniCreate(String[] resourceFiles);

    public static native boolean JniIsCreated();

    public static native void JniDestroy();

    /** Sets one engine parameter by id. */
    public static native int JniSetParam(int paramId, int value);

    /** Speaks text and returns when it has been spoken or stopped. */
    public static native int JniSpeak(String text);

    public static native void JniStop();

    /** 1 while speaking, 0 otherwise. */
    public static native int JniIsPlaying();
}
