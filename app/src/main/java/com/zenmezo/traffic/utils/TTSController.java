package com.zenmezo.traffic.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.LinkedList;
import java.util.Locale;

/**
 * Speaks the navigation texts one after another. Callers add a text to wordList and send
 * message 2 to handler: when nothing is being spoken, the first text of the list is spoken (the
 * engine is started first where none runs, as on a controller got after destroy); the end of each
 * text looks at the list again.
 */
public class TTSController {
    public enum TTSType {
        /** The device's TextToSpeech, in Chinese. */
        SYSTEMTTS
    }

    private static final int MSG_SPEAK_NEXT = 2;
    private static TTSController sInstance;

    public LinkedList<String> wordList = new LinkedList<>();
    public Handler handler;

    private final Context mContext;
    private TTSType mType = TTSType.SYSTEMTTS;
    private TextToSpeech mTts;
    private boolean mReady;
    private boolean mSpeaking;

    private TTSController(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_SPEAK_NEXT) {
                    speakNext();
                }
            }
        };
    }

    public static synchronized TTSController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TTSController(context);
        }
        return sInstance;
    }

    /** Starts the speech engine; texts queued before it is ready are spoken once it is. */
    public void init() {
        if (mTts != null) {
            return;
        }
        mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS && mTts != null) {
                    mTts.setLanguage(Locale.CHINA);
                    mReady = true;
                    handler.sendEmptyMessage(MSG_SPEAK_NEXT);
                }
            }
        });
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                mSpeaking = false;
                handler.sendEmptyMessage(MSG_SPEAK_NEXT);
            }

            @Override
            public void onError(String utteranceId) {
                mSpeaking = false;
                handler.sendEmptyMessage(MSG_SPEAK_NEXT);
            }
        });
    }

    public void setTTSType(TTSType type) {
        mType = type;
    }

    private void speakNext() {
        if (mTts == null && !wordList.isEmpty()) {
            init();
        }
        if (mTts == null || !mReady || mSpeaking || wordList.isEmpty()) {
            return;
        }
        String text = wordList.removeFirst();
        mSpeaking = true;
        if (mTts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode())) != TextToSpeech.SUCCESS) {
            mSpeaking = false;
        }
    }

    /** Stops the text being spoken and drops those waiting. */
    public void stopSpeaking() {
        wordList.clear();
        if (mTts != null) {
            mTts.stop();
        }
        mSpeaking = false;
    }

    /** Shuts the engine down; the next getInstance makes a new controller. */
    public void destroy() {
        stopSpeaking();
        handler.removeCallbacksAndMessages(null);
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
        }
        mReady = false;
        synchronized (TTSController.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
