/*
 * Process-wide holder that loads the native "Aisound" library and gates all speech on whether it
 * loaded. read() hands NaviTts items to a TtsThread created on first use, and release() ends that
 * thread so the next read starts a fresh one. Canned prompts can be spoken by 1-based index from a
 * fixed table. The static path helpers locate the two voice data files in the app's native library
 * directory for the thread's engine setup.
 */
package com.tencent.map.voice;

import android.content.Context;
import android.os.Build;

import com.iflytek.tts.TtsService.Tts;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.data.NaviTts;

import java.io.File;

public class TtsHelper {

    /**
     * Nine prompts, reached as index 1..9 by readSpeechText.
     */
    private static final String[] SPEECH_TEXT = {"开始接单了", "停止接单了", "您有新的订单，请及时查看", "现在去接乘客上车", "已接到乘客",
            "行程开始，请您提醒乘客系好安全带", "夜间行驶，请您注意行车安全，平台将实时保护司乘安全", "已到达目的地，乘客开门时提醒注意后方来车", "请提醒乘客完成支付再下车"};

    private static TtsHelper sInstance = null;
    private boolean mIsTtsEnabled = false;
    private boolean mSoLoaded = false;
                  
    private TtsThread mTtsThread = null;
    
    private TtsHelper() {
    }
    
    /**
     * Every call re-enables TTS, so a disable made through this instance lasts only until the next
     * getInstance().
     */
    public static TtsHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TtsHelper();
        }
        sInstance.setTtsEnabled(true);
        return sInstance;
    }
    
    /**
     * The load is retried on every enable until it succeeds; once loaded, enabling always yields
     * true, and a failed load leaves TTS disabled.
     */
    boolean setTtsEnabled(boolean enabled) {
        if (enabled) {
            if (!mSoLoaded) {
                try {
                    System.loadLibrary("Aisound");
                    mSoLoaded =true;
                } catch (UnsatisfiedLinkError e) {
                    TLog.e("TTS", 1, "setTtsEnabled", e);
                } catch (Exception e) {
                    TLog.e("TTS", 1, "setTtsEnabled", e);
                }
            }
            mIsTtsEnabled = mSoLoaded;
        } else {
            mIsTtsEnabled = false;
        }
        return mIsTtsEnabled;
    }

    /**
     * The thread is created on first use and again after release. Nothing is read while TTS is
     * disabled, e.g. when the native library could not be loaded.
     */
    void read(NaviTts tts, Context context, boolean clearQueue) {
        if (!mIsTtsEnabled) {
            return;
        }
        if (null == mTtsThread) {
            mTtsThread = new TtsThread(context);
        }
        mTtsThread.read(tts, clearQueue);
    }
    
    /**
     * Voice data files resolved against the native library directory by the path helpers below.
     */
    private static final String FILE_NAME_COMMON = "libTtsVoiceCommon.so";
    private static final String FILE_NAME_XIAOYAN = "libTtsVoiceXiaoyan.so";
    
    public boolean isPlaying() {
        if (mIsTtsEnabled) {
            // Only a native result of exactly 1 counts as playing.
            return Tts.JniIsPlaying() == 1;
        } else {
            return false;
        }
    }
    
    @Deprecated
    public void readSpeechText(int index, Context context) {
    	if (!mIsTtsEnabled) {
			return;
		}
		if (null == context) {
			return;
		}
		// Index maps to SPEECH_TEXT[index - 1]; for example, 3 speaks the third prompt, and 0 or
		// 10 is ignored.
		if (index < 1 || index > 9) {
			return;
		}
		NaviTts tts = new NaviTts();
		tts.setPriority(0);
		tts.setText(SPEECH_TEXT[index - 1]);
		read(tts, context, true);
	}

	/**
	 * force true passes clearQueue false, so the prompt is queued behind pending items; force
	 * false clears the queue if speech is playing.
	 */
	public void readSpeechText(int index, boolean force, Context context) {
		if (!mIsTtsEnabled) {
			return;
		}
		if (null == context) {
			return;
		}
		if (index < 1 || index > 9) {
			return;
		}
		NaviTts tts = new NaviTts();
		tts.setPriority(0);
		tts.setText(SPEECH_TEXT[index - 1]);
		read(tts, context, !force);
	}

    
    public void stop() {
        if (mIsTtsEnabled) {
            Tts.JniStop();
        }
    }
    
    public void release() {
        if (null != mTtsThread) {
            mTtsThread.release();
        }
        // Clearing the field makes the next read() create and start a new thread.
        mTtsThread = null;
    }

    /**
     * API 9 and up use nativeLibraryDir; API 4 to 8 use dataDir plus "/lib"; older releases build
     * the path from the package name.
     */
    private static String getLibraryDirectory(Context context) {
        final int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
            return context.getApplicationInfo().nativeLibraryDir;
        } else if (sdkVersion >= Build.VERSION_CODES.DONUT) {
            return context.getApplicationInfo().dataDir + "/lib";
        } else {
            return "/data/data/" + context.getPackageName() + "/lib";
        }
    }
    
    protected static String getTTSCommonFilePath(Context context) {
        return getLibraryDirectory(context) + File.separator + FILE_NAME_COMMON;
    }
    
    protected static String getTTSDefaultFilePath(Context context) {
        return getLibraryDirectory(context) + File.separator + FILE_NAME_XIAOYAN;
    }

}
