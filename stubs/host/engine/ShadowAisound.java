/*
 * Stands in for the speech engine library Aisound behind com.iflytek.tts.TtsService.Tts (a
 * native engine; Robolectric shadow), the calls TtsHelper and TtsThread make. Plain: JniCreate
 * takes the voice data files it is given (each must exist) and JniSpeak "speaks" a text as
 * SAMPLES_PER_CHAR samples of 16-bit mono PCM per character (a tone), written to the speech
 * output (AudioData), and returns when it is written; JniIsPlaying is 1 meanwhile. Speaking
 * before JniCreate, or after JniDestroy, fails (-1) and plays nothing.
 */
package engine;

import com.iflytek.tts.TtsService.AudioData;
import com.iflytek.tts.TtsService.Tts;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;

@Implements(Tts.class)
public class ShadowAisound {
    /** A fifth of a second at the output's 16 kHz. */
    public static final int SAMPLES_PER_CHAR = AudioData.SAMPLE_RATE / 5;

    private static volatile boolean created;
    private static volatile boolean playing;

    @Implementation
    protected static int JniCreate(String[] resourceFiles) {
        if (resourceFiles == null || resourceFiles.length == 0) {
            return -1;
        }
        for (String path : resourceFiles) {
            if (path == null || !new File(path).isFile()) {
                return -2;
            }
        }
        created = true;
        return 0;
    }

    @Implementation
    protected static boolean JniIsCreated() {
        return created;
    }

    @Implementation
    protected static void JniDestroy() {
        created = false;
        playing = false;
    }

    @Implementation
    protected static int JniSetParam(int paramId, int value) {
        return created ? 0 : -1;
    }

    @Implementation
    protected static int JniSpeak(String text) {
        if (!created || text == null) {
            return -1;
        }
        playing = true;
        try {
            byte[] pcm = new byte[text.length() * SAMPLES_PER_CHAR * 2];
            for (int i = 0; i < pcm.length / 2; i++) {
                short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / AudioData.SAMPLE_RATE));
                pcm[2 * i] = (byte) sample;
                pcm[2 * i + 1] = (byte) (sample >> 8);
            }
            AudioData.write(pcm);
        } finally {
            playing = false;
        }
        return 0;
    }

    @Implementation
    protected static void JniStop() {
        playing = false;
    }

    @Implementation
    protected static int JniIsPlaying() {
        return playing ? 1 : 0;
    }

    @Resetter
    public static void reset() {
        JniDestroy();
    }
}
