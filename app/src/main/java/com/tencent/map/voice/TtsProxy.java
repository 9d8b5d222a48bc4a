/*
 * Static pass-throughs to the TtsHelper singleton; each call goes through getInstance(), which
 * re-enables TTS before the forwarded call runs, so setTtsEnabled(false) still ends disabled.
 */
package com.tencent.map.voice;

import android.content.Context;

import com.tencent.map.navi.data.NaviTts;

public class TtsProxy {
    public static boolean setTtsEnabled(boolean enabled){
        return TtsHelper.getInstance().setTtsEnabled(enabled);
    }
    
   
    
    public static boolean isPlaying(){
        return TtsHelper.getInstance().isPlaying();
    }
    
    public static void read(NaviTts tts, Context context, boolean clearQueue) {
        TtsHelper.getInstance().read(tts, context, clearQueue);
    }
}
