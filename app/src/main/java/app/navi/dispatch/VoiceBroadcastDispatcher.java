package app.navi.dispatch;

import com.tencent.map.navi.WalkNaviCallback;
import com.tencent.map.navi.WalkNaviManager;
import com.tencent.map.navi.data.NaviTts;

/**
 * Same delivery as VoiceBroadcastTask: naviCallback is read when the task runs, and the item is
 * dropped if naviCallback is null then.
 */
public class VoiceBroadcastDispatcher implements Runnable {
    public final WalkNaviManager naviManager;
    public final NaviTts tts;

    public VoiceBroadcastDispatcher(WalkNaviManager manager, NaviTts tts) {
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
