/*
 * Background worker that speaks queued NaviTts items one at a time through the native engine.
 * read() appends to a list guarded by mTextLock and notifies; run() waits on that lock, takes the
 * next item, requests transient audio focus, optionally plays a beep asset as raw PCM through
 * AudioTrack, creates the engine when needed, speaks, then abandons focus. release() clears mAlive
 * and wakes the loop, which leaves after the current item, pauses, and tears the engine down. The
 * constructor starts the thread, so each instance runs exactly once.
 */
package com.tencent.map.voice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.AudioTrack;
import android.text.TextUtils;

import com.iflytek.tts.TtsService.AudioData;
import com.iflytek.tts.TtsService.Tts;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.data.NaviTts;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class TtsThread extends Thread {
	
	private static final String TAG = "tts";

    /**
     * PCM bytes of the beep asset last loaded; cached with mAssetsPath so repeated beeps from the
     * same asset read it only once.
     */
    private byte[] mAudioData = null;
	/**
	 * Beep assets are played as 11025 Hz mono 16-bit PCM, with the file bytes written as-is.
	 */
	private static final int SAMPLE_RATE = 11025;
    private boolean mAlive;
    private Context mContext;
    private String mAssetsPath = "";
    private ArrayList<NaviTts> mTextList = new ArrayList<NaviTts>();
    /**
     * Monitor for mTextList and for the wait/notify between read(), release() and the run loop.
     */
    private final byte[] mTextLock = new byte[0];
    private AudioManager mAudioManager;

    private OnAudioFocusChangeListener mOnAudioFocusChangeListener = new OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
        	TLog.d(TAG, 2, "audio focus changed focusChange: " + focusChange);
        }
    };

    public TtsThread(Context context) {
        // The long-lived thread keeps the application context rather than the caller's.
        mContext = context.getApplicationContext();
        init();
    }

    public void init() {
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mAlive = true;
        // A Thread can be started only once, so init() must not be called a second time.
        start();
    }

    public void read(NaviTts tts, boolean clearQueue) {
        synchronized (mTextLock) {
            // Pending items are dropped only while the engine is playing, which is stopped too;
            // when idle the queue is kept and the new item appended.
            if (clearQueue) {
                if (0 != Tts.JniIsPlaying()) {
                    Tts.JniStop();
                    mTextList.clear();
                }
            }
            mTextList.add(tts);
            mTextLock.notify();
        }
    }

    public void release() {
        synchronized (mTextLock) {
            // Set under the lock together with notify so the loop cannot miss the wake-up between
            // its mAlive check and wait().
            mAlive = false;
            mTextLock.notify();
        }
        // With the manager cleared, the focus calls become no-ops for any item still in progress.
        mAudioManager = null;
        mAudioData = null;
    }

    @Override
    public void run() {
        while (mAlive) {
        	NaviTts naviTts = null;
            String text = null;
            // wait for text
            synchronized (mTextLock) {
                if (mTextList.isEmpty()) {
                    // wait for text
                    try {
                        // After waking, the loop goes round again, re-checking mAlive and the
                        // list, so a release or a spurious wake-up takes no item.
                        mTextLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                	naviTts = mTextList.remove(0);
                	// A following item with a lower priority number replaces the current one,
                	// which is dropped. Example: queue [p2, p1, p3] takes p2, swaps to p1, stops
                	// at p3; p1 is spoken and p3 stays queued.
                	while (!mTextList.isEmpty()) {
                		NaviTts next = mTextList.get(0);
                		if (naviTts.getPriority() > next.getPriority()) {
                			naviTts = mTextList.remove(0);
						} else {
							break;
						}
					}
                }
            }
            
            if (null != naviTts) {
            	text = naviTts.getText();
                // Items with no text are skipped entirely, including any beep asset they carry.
                if (TextUtils.isEmpty(text)) {
                    // no text
                    continue;
                }
                //request audio focus
                requestAudioFocus();
                if (!TextUtils.isEmpty(naviTts.getAssetPath())){
                    playBeep(naviTts.getAssetPath());
                }
                if (!Tts.JniIsCreated()) {
                    // init tts
                    initTts();
                }
                Tts.JniSpeak(text);
                abandonAudioFocus();
            }
        }

        // wait for last text play over
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Teardown happens on this thread, the same one that created the engine and spoke.
        releaseTts();
    }

    private void initTts() {
        String ttsFileCommon = TtsHelper.getTTSCommonFilePath(mContext);
        File commonVoiceFile = new File(ttsFileCommon);
        String ttsFileDefault = TtsHelper.getTTSDefaultFilePath(mContext);
        File defaultVoiceFile = new File(ttsFileDefault);

        // Both voice files are required; they are passed to JniCreate in the order common, then
        // default.
        if (commonVoiceFile.exists() && defaultVoiceFile.exists()) {
            String[] paths = new String[] { ttsFileCommon, ttsFileDefault };
            //create
            int jniCreate = Tts.JniCreate(paths);
            if (0 != jniCreate) {
                TLog.e(TAG, 2, "create tts result: " + jniCreate);
                return;
            }

            //set param
            Tts.JniSetParam(256, 0);
            Tts.JniSetParam(1280, 3);
            Tts.JniSetParam(1282, 1000);
            Tts.JniSetParam(1793, 1);

            //audio data
            AudioData.init();
        } else {
        	TLog.e(TAG, 2, "tts data file does not exists!");
        }
    }
    
    private void releaseTts() {
        Tts.JniStop();
        Tts.JniDestroy();
        AudioData.release();
    }

    private void playBeep(String beepPath) {
        if (TextUtils.isEmpty(beepPath)) {
        	TLog.e(TAG, 1, "play beep illegal path, don't play");
            return;
        }
        
        // The asset is reloaded only when the path differs from the cached one.
        if (!beepPath.equals(mAssetsPath)) {
            boolean initResult = initBeep(beepPath);
            if (!initResult) {
            	TLog.e(TAG, 1, "init beep error!!!");
                return;
            }
            mAssetsPath = beepPath;
        }
        
        try {
            // The buffer is twice the device's minimum for this format.
            int bufferSize = 2 * AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            try {
                audioTrack.play();

                int offset = 0;
    
                // For example, 10000 bytes with an 4000-byte buffer are written as 4000, 4000,
                // then 2000; a zero or negative result ends playback early.
                while (offset < mAudioData.length) {
                    // the last chunk may be shorter than the buffer
                    int result = audioTrack.write(mAudioData, offset, Math.min(bufferSize, mAudioData.length - offset));
                    if (result > 0) {
                        offset += result;
                    } else {
                    	TLog.e(TAG, 1, "write result: " + result);
                        break;
                    }
                }
            
            } finally {
                try {
                    // Runs in finally so the native track is freed even when play() or write()
                    // throws.
                    audioTrack.release();
                } catch (Exception e) {
                	TLog.e(TAG, 1, "play beep", e);
                }
            }
            
        } catch (Exception e) {
        	TLog.e(TAG, 1, "play beep", e);
        } 
    }

    private boolean initBeep(String beepPath) {
        if (TextUtils.isEmpty(beepPath)) {
            return false;
        }
        
        InputStream is = null;
        
        try {
            is = mContext.getAssets().open(beepPath);
            // The size comes from available(); a short read is only logged and still counts as
            // success.
            int len = is.available();
            mAudioData = new byte[len];
            int count = is.read(mAudioData);
            if (count != len) {
            	TLog.e(TAG, 1, "audio length: " + len + ", read count: " + count);
            }
            return true;
        } catch (Exception e) {
        	TLog.e(TAG, 1, "init beep", e);
        } finally {
        	if (null != is) {
	            try {
					is.close();
				} catch (IOException e) {
					TLog.e(TAG, 1, "init beep", e);
				}
        	}
        }
        // Reached only on failure, so a failed load leaves no stale beep data.
        mAudioData = null;
        return false;
    }

	private void requestAudioFocus() {
        // Copied to a local so a concurrent release() nulling the field cannot strike between the
        // check and the call.
        AudioManager audioManager = mAudioManager;
        if (null != audioManager) {
            // request audio focus
            int result = audioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            	TLog.d(TAG, 4, "audio focus request granted");
            }
        }
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = mAudioManager;
        if (null != audioManager) {
            //abandon audio focus
            audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }
}
