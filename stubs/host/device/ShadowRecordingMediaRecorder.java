/*
 * Stands in for the device's encoder behind MediaRecorder (Robolectric's ShadowMediaRecorder keeps
 * the settings and the state but writes nothing): when a recording stops, its output file holds
 * an MP4 header box ('ftyp') and, in place of the encoded picture and sound, a box naming what was
 * recorded: sources, size, frame rate and duration.
 */
package device;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

@Implements(MediaRecorder.class)
public class ShadowRecordingMediaRecorder extends ShadowMediaRecorder {
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputPath() == null) {
            return;
        }
        String facts = "video " + getVideoSource() + " " + getVideoWidth() + "x" + getVideoHeight() + "@"
                + getVideoFrameRate() + ", audio " + getAudioSource() + ", " + (SystemClock.uptimeMillis() - startedAt) + " ms";
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(box("ftyp", "isom\0\0\0\0isommp41".getBytes(StandardCharsets.US_ASCII)));
            out.write(box("free", facts.getBytes(StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("can not write " + getOutputPath(), e);
        }
    }

    private static byte[] box(String type, byte[] content) {
        return ByteBuffer.allocate(8 + content.length).putInt(8 + content.length)
                .put(type.getBytes(StandardCharsets.US_ASCII)).put(content).array();
    }
}
