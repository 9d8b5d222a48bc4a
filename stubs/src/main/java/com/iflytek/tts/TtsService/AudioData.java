/*
 * Stand-in for the speech engine's AudioData (a speech engine, not rebuilt): the audio output the
 * engine's speech plays through. init opens a 16-bit mono PCM AudioTrack at the engine's output
 * rate, write plays the engine's samples on it, release closes it.
 */
package com.iflytek.tts.TtsService;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public final class AudioData {
    public static final int SAMPLE_RATE = 16000;

    private static AudioTrack track;

    private AudioData() {
    }

    public static synchronized void init() {
        if (track != null) {
            return;
        }
        int size = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048) * 2, AudioTrack.MODE_STREAM);
        track.play();
    }

    /** Plays the engine's PCM; the number of bytes taken (0 while the output is closed). */
    public static synchronized int write(byte[] pcm) {
        if (track == null) {
            return 0;
        }
        int written = 0;
        while (written < pcm.length) {
            int n = track.write(pcm, written, pcm.length - written);
            if (n <= 0) {
                break;
            }
            written += n;
        }
        return written;
    }

    public static synchronized void release() {
        if (track == null) {
            return;
        }
        try {
            track.stop();
        } catch (IllegalStateException ignored) {
            // a track that never started needs no stop
        }
        track.release();
        track = null;
    }
}
