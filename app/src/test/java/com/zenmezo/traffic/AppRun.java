package com.zenmezo.traffic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.map.geolocation.TencentLocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * What runs and tests do as the device and the user: wait for the app's start-up tasks, allow
 * the location permissions, feed location fixes, let the main thread run.
 */
public final class AppRun {
    private AppRun() {
    }

    /**
     * Waits until BaseApp's six start-up tasks have run. The location service stand-in keeps the
     * application it was first asked from (a process has one); each test has its own, so the one
     * of an earlier test is dropped here.
     */
    public static void awaitStartupTasks() throws Exception {
        newLocationService();

        long deadline = System.currentTimeMillis() + 15000;
        while (finishedTasks() < 6 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        if (finishedTasks() < 6) {
            throw new AssertionError("start-up tasks did not finish");
        }
    }

    /** The location service of this test's application (a process has one, each test its own). */
    public static void newLocationService() throws ReflectiveOperationException {
        Field instance = TencentLocationManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The app as installed with the speech engine's voice data in its native library folder, as
     * its package ships them (placeholders: the engine's stand-in only checks they are there).
     */
    public static void installVoiceData() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getApplicationInfo().dataDir, "lib");
        dir.mkdirs();
        for (String name : new String[]{"libTtsVoiceCommon.so", "libTtsVoiceXiaoyan.so"}) {
            Files.write(new File(dir, name).toPath(), ("voice data " + name).getBytes(StandardCharsets.UTF_8));
        }
        app.getApplicationInfo().nativeLibraryDir = dir.getPath();
    }

    private static int finishedTasks() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("task")) {
            if (item.msg.contains(" finished ")) {
                n++;
            }
        }
        return n;
    }

    /** The user allows the location permissions the app asks for. */
    public static void grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * A GPS fix at lat, lng, with the address the location service names for it. Fixes less than
     * the requested interval apart (on the main looper's clock) reach no listener.
     */
    public static void feedFix(double lat, double lng, String address) {
        Bundle extras = new Bundle();
        extras.putString("address", address);
        simulateFix(lat, lng, null, extras);
        idle();
    }

    /**
     * The device's GPS fix at lat, lng, accurate to 5 m and taken now, moving at speed m/s and with
     * extras where they are not null, handed to the location service's listeners (run them with
     * idle).
     */
    public static void simulateFix(double lat, double lng, Float speed, Bundle extras) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        if (speed != null) {
            location.setSpeed(speed);
        }
        location.setTime(System.currentTimeMillis());
        // The location service delivers at most one fix per requested interval, by this clock.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (extras != null) {
            location.setExtras(extras);
        }
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(location);
    }

    /**
     * The device loses its network until the returned handle is closed: every HTTP(S) connection
     * of the JVM's default proxy selection goes to a proxy whose name can't be found.
     */
    public static AutoCloseable networkDown() {
        String[] keys = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort", "http.nonProxyHosts"};
        String[] values = {"no-network.invalid", "8080", "no-network.invalid", "8080", ""};
        String[] before = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            before[i] = System.getProperty(keys[i]);
            System.setProperty(keys[i], values[i]);
        }
        return () -> {
            for (int i = 0; i < keys.length; i++) {
                if (before[i] == null) {
                    System.clearProperty(keys[i]);
                } else {
                    System.setProperty(keys[i], before[i]);
                }
            }
        };
    }

    /** Runs what is due on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main thread run (answers from the network arrive on it) until condition holds or
     * timeoutMs pass; returns the condition.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            Thread.sleep(20);
        }
    }
}
