package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviCallback;
import com.tencent.map.navi.WalkNaviManager;
import com.tencent.map.navi.data.NaviTts;

/**
 * Delivers the TTS item to naviCallback, which is read at run time, so a callback cleared before
 * then means the item is dropped.
 */
public class VoiceBroadcastTask implements Runnable {
    public final WalkNaviManager naviManager;
    public final NaviTts tts;

    public VoiceBroadcastTask(WalkNaviManager manager, NaviTts tts) {
        this.naviManager = manager;
        this.tts = tts;
    }

    @Override
    public void run() {
        WalkNaviCallback callback = naviManager.naviCallback;
        if (callback != null) {
            callback.onVoiceBroadcast(tts);
        }
    }
}
