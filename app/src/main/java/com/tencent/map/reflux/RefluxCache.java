/*
 * Keeps a queue of reflux headers and uploads them one at a time on its own HandlerThread, apart
 * from the engine's thread. The constructor names the first header's data file from the current
 * time and queues it; saveHead and writeData forward the current header to the uploader.
 * scheduleUpdate posts message 0, which starts a pre-upload for the queue's front while not
 * paused, or shuts the thread down once the queue is empty. Uploader callbacks pause the loop when
 * the head is ready; finish or failure drops the front entry and unpauses.
 */
package com.tencent.map.reflux;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.log.TLog;
import com.tencent.map.navutil.FileUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 重放计算器缓存，通过异步线程操作，不与引擎共用线程。
 */
public class RefluxCache implements RefluxSink, EngineRefluxUploader.RefluxCallback {

    private HandlerThread updateThread;
    private CacheHandler updateHandler;

    // 需要上传的文件列表
    private ArrayList<RefluxHeader> refluxList = new ArrayList<RefluxHeader>();
    private EngineRefluxUploader recorder;
    private int updateDelayMs = 2000;
    private boolean paused = false;
    private RefluxHeader head;
    private Context context;

    /**
     * Guards refluxList and paused against the callbacks and the handler thread; being static, it
     * is shared by every instance.
     */
    private static final byte[] LOCK = new byte[0];

    public RefluxCache(Context context, RefluxHeader head) {
        this.context = context.getApplicationContext();

        // Without a header no thread or uploader is created, so saveHead and writeData only log
        // and scheduleUpdate returns at once.
        if (head == null) {
            TLog.e("navi", 1, "engine record reflux: no head of reflux");
        } else {
            updateThread = new HandlerThread("update_cache_of_reflux_list");
            updateThread.start();
            updateHandler = new CacheHandler(updateThread.getLooper());
            recorder = new EngineRefluxUploader(context, this);

            long createTime = System.currentTimeMillis();
            SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd.HH:mm:ss", Locale.CHINA);
            String dateString = formatter.format(Long.valueOf(createTime));
            // The name embeds the creation time to the second in yy-MM-dd.HH:mm:ss form.
            head.filePath = "reflux_" + dateString + ".dat";
            head.createTime = createTime;

            this.refluxList.add(head);
            this.head = head;
        }
    }

    @Override
    public void saveHead() {
        if (recorder == null || head == null) {
            TLog.e("navi", 1, "engine record reflux: no head info of reflux");
        } else {
            recorder.sendHead(head);
        }
    }

    @Override
    public void onFailure() {
        // 未上传成功，移除该文件引用
        synchronized (LOCK) {
            if (refluxList.size() > 0) {
                refluxList.remove(0);
            }
            paused = false;
        }
    }

    @Override
    public void onHeadReady() {
        synchronized (LOCK) {
            paused = true;
        }
    }

    @Override
    public void onFinish() {
        synchronized (LOCK) {
            // 上传完成，删除文件，移除引用
            if (refluxList.size() > 0) {
                // Only the queue's front is ever uploaded, so index 0 is the header that just
                // finished; its local data file is found and deleted before the entry is dropped.
                RefluxHeader avoid = refluxList.get(0);
                String avoidFileName = FileUtils2.findEngineRecord(context, avoid.filePath);
                FileUtils2.tryDelete(avoidFileName);

                refluxList.remove(0);
            }
            paused = false;
        }
    }

    private class CacheHandler extends Handler {

        public CacheHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                if (msg.what == 0) synchronized (LOCK) {
                    if (!paused) {
                        if (recorder != null && refluxList.size() > 0) {
                            // Setting head to the front entry makes later writeData calls target
                            // the header now being uploaded.
                            head = refluxList.get(0);
                            recorder.sendPreUpload(head);
                        } else {
                            // With an empty queue or no uploader, pending message 0 is cleared and
                            // the thread, handler and uploader are released, so later
                            // scheduleUpdate calls do nothing.
                            if (updateHandler != null) updateHandler.removeMessages(0);
                            updateHandler = null;
                            if (updateThread != null) updateThread.quit();
                            updateThread = null;
                            recorder = null;
                        }
                    } else {
                        // 暂停状态，过两秒检查一次
                        updateHandler.removeMessages(0);
                        // While paused, message 0 re-posts itself every updateDelayMs (2000 ms)
                        // until a callback clears paused.
                        updateHandler.sendEmptyMessageDelayed(0, updateDelayMs);
                    }
                }
            } catch (Exception e) {
                TLog.e("navi", 1, "engine record reflux: update cache of reflux list"
                        + e.getMessage());
            }
        }
    }

    @Override
    public void scheduleUpdate() {
        CacheHandler handler = updateHandler;
        if (handler == null) {
            return;
        }
        // Replacing any queued message 0 collapses repeated calls into one update check.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 0);
    }

    @Override
    public void writeData(byte[] buffer) {
        if (recorder == null || head == null) {
            TLog.e("navi", 1, "engine record reflux: no head file of reflux");
        } else {
            recorder.sendUploadData(buffer, head);
        }
    }
}
