/*
 * Stands in for the device's screen capture grant: the system's media projection service and its
 * consent screen. allow() is the answer the consent screen gives when the user allows the capture:
 * an intent carrying a projection, which MediaProjectionManager.getMediaProjection turns into a
 * MediaProjection. The projection may capture the screen and its sound until it is stopped; then
 * it tells its callbacks, as the service does.
 */
package device;

import android.app.ActivityOptions;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScreenCaptureGrant extends Binder implements IMediaProjection {
    private final List<IMediaProjectionCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile boolean stopped;
    private ActivityOptions.LaunchCookie launchCookie;
    private int taskId = -1;

    private ScreenCaptureGrant() {
        attachInterface(this, IMediaProjection.Stub.DESCRIPTOR);
    }

    /** The consent screen's answer when the user allows the capture. */
    public static Intent allow() {
        return new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, (IBinder) new ScreenCaptureGrant());
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void start(IMediaProjectionCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void stop() throws RemoteException {
        if (stopped) {
            return;
        }
        stopped = true;
        for (IMediaProjectionCallback callback : callbacks) {
            callback.onStop();
        }
    }

    @Override
    public boolean canProjectAudio() {
        return true;
    }

    @Override
    public boolean canProjectVideo() {
        return true;
    }

    @Override
    public boolean canProjectSecureVideo() {
        return false;
    }

    @Override
    public int applyVirtualDisplayFlags(int flags) {
        return flags;
    }

    @Override
    public void registerCallback(IMediaProjectionCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unregisterCallback(IMediaProjectionCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public ActivityOptions.LaunchCookie getLaunchCookie() {
        return launchCookie;
    }

    @Override
    public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) {
        launchCookie = cookie;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    @Override
    public void setTaskId(int id) {
        taskId = id;
    }

    @Override
    public boolean isValid() {
        return !stopped;
    }

    @Override
    public void notifyVirtualDisplayCreated(int displayId) {
    }
}
