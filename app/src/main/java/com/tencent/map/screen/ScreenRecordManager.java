package com.tencent.map.screen;

import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;

/**
 * Records the screen, through the MediaProjection the user granted, together with the microphone
 * into an MP4 file. One projection serves one recording: stopRecorder ends it, and init must be
 * given a new one before the next recording.
 */
public class ScreenRecordManager {
    private static final String TAG = "ScreenRecordManager";
    private static final int MAX_WIDTH = 720;
    private static final int FRAME_RATE = 30;
    private static final int BIT_RATE = 2 * 1024 * 1024;

    private static ScreenRecordManager instance;
    private static String uuid;

    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private boolean inited;
    private boolean recording;
    private String savePath = "";

    private final MediaProjection.Callback projectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            // The user or the system ended the capture: the recording ends with it.
            stopRecorder();
            mediaProjection = null;
            inited = false;
        }
    };

    private ScreenRecordManager() {
    }

    public static synchronized ScreenRecordManager getInctance() {
        if (instance == null) {
            instance = new ScreenRecordManager();
        }
        return instance;
    }

    /**
     * The device id the recorded file names start with.
     */
    public static void setUuid(String id) {
        uuid = id;
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Takes the projection for the next recording, ending an earlier one that was not used.
     */
    public void init(MediaProjection projection) {
        if (projection == null || recording) {
            return;
        }
        if (mediaProjection != null && mediaProjection != projection) {
            mediaProjection.unregisterCallback(projectionCallback);
            mediaProjection.stop();
        }
        mediaProjection = projection;
        mediaProjection.registerCallback(projectionCallback, new Handler(Looper.getMainLooper()));
        inited = true;
    }

    /**
     * Starts recording the screen and microphone into a new file, whose path getSavePath gives
     * from now on.
     */
    public void startRecord() {
        if (!inited || recording) {
            return;
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        if (width > MAX_WIDTH) {
            height = height * MAX_WIDTH / width;
            width = MAX_WIDTH;
        }
        // Encoders take even sizes only.
        width &= ~1;
        height &= ~1;

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "can not create " + dir);
        }
        String name = (uuid == null || uuid.isEmpty() ? "" : uuid + "_") + System.currentTimeMillis() + ".mp4";
        savePath = new File(dir, name).getAbsolutePath();

        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(savePath);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoFrameRate(FRAME_RATE);
            mediaRecorder.setVideoEncodingBitRate(BIT_RATE);
            mediaRecorder.prepare();
            virtualDisplay = mediaProjection.createVirtualDisplay(TAG, width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
            recording = true;
        } catch (Exception e) {
            Log.e(TAG, "start screen record failed", e);
            releaseRecorder();
        }
    }

    /**
     * Ends the recording, which leaves the file at getSavePath, and gives up the projection.
     */
    public void stopRecorder() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was written: the file holds no usable video.
            Log.e(TAG, "stop screen record failed", e);
        }
        releaseRecorder();
        if (mediaProjection != null) {
            mediaProjection.unregisterCallback(projectionCallback);
            mediaProjection.stop();
            mediaProjection = null;
        }
        inited = false;
    }

    /**
     * The file of the running or last recording; "" before the first one.
     */
    public String getSavePath() {
        return savePath;
    }

    private void releaseRecorder() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
