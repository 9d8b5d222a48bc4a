package location.cover;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.zenmezo.traffic.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Files;
import java.time.Duration;

import standin.LocationReports;
import standin.StandInServer;

/**
 * The location core's component loader: a damaged component restored from the assets, the load
 * lock released, the loader built and its components backed up; the reports posted, and cached
 * while the server fails.
 */
@RunWith(RobolectricTestRunner.class)
public class DexLoaderTest {
    private static final String DEX = "location_core.dex";

    @Test
    public void loadRestoresADamagedComponentReleasesItsLockAndReports() throws Exception {
        StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        byte[] shipped;
        try (InputStream in = app.getAssets().open("TencentLocation/comp/" + DEX)) {
            shipped = in.readAllBytes();
        }
        // An earlier load left the config and the file; the file has been damaged since.
        File comp = new File(app.getFilesDir(), "TencentLocation/comp/" + DEX);
        comp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(comp)) {
            out.write(shipped);
        }
        String config = DEX + "," + shipped.length + "," + DeviceUtil.fileHash(comp);
        DeviceUtil.putPref(app, "__Tencent_Cover_SDK_Version__", ComponentStore.sdkVersion);
        DeviceUtil.putPref(app, "__SP_Tencent_Loc_COMP_INFO__", config);
        try (RandomAccessFile damage = new RandomAccessFile(comp, "rw")) {
            damage.seek(50);
            damage.write(shipped[50] ^ 1);
        }

        try {
            assertNotNull(DexLoader.getInstance(app).loadDex());
            assertArrayEquals(shipped, Files.readAllBytes(comp.toPath()));
            assertEquals(config, DeviceUtil.getPref(app, "__SP_Tencent_Loc_COMP_INFO__", ""));
            // The check after the load releases the load lock and posts the records.
            assertTrue(AppRun.idleUntil(() -> free(new File(app.getFilesDir(), "TencentLocationCoverSDK_load.lock")), 10000));
            assertTrue(AppRun.idleUntil(() -> posted("DCR,check_ok_"), 10000));
            assertTrue(posted(",DCV," + ComponentStore.sdkVersion + "_" + ComponentStore.sdkVersion + "$"));
            assertTrue(posted(",DCR,goback$"));
            assertTrue(AppRun.idleUntil(() -> new File(app.getFilesDir(), "TencentLocation/lastComp/" + DEX).isFile(), 10000));

            // The server fails: the batch is cached, and posted by the round a minute after the start.
            AsyncReporter reporter = AsyncReporter.getInstance(app);
            File cache = new File(app.getFilesDir(), "TencentLocation/report");
            StandInServer.setDown("analytics.example", true);
            reporter.report("DCR", "offline");
            reporter.flush();
            assertTrue(AppRun.idleUntil(() -> cached(cache) == 1, 10000));
            assertFalse(posted(",DCR,offline$"));
            StandInServer.setDown("analytics.example", false);
            shadowOf(reporter.thread.getLooper()).idleFor(Duration.ofSeconds(60));
            assertTrue(AppRun.idleUntil(() -> posted(",DCR,offline$") && cached(cache) == 0, 10000));
        } finally {
            StandInServer.setDown("analytics.example", false);
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    private static boolean free(File lockFile) {
        try (FileChannel channel = new RandomAccessFile(lockFile, "rw").getChannel()) {
            FileLock lock = channel.tryLock();
            return lock != null;
        } catch (OverlappingFileLockException e) {
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean posted(String record) {
        return LocationReports.batches().stream().anyMatch(batch -> batch.startsWith("LOC_CORE,") && batch.contains(record));
    }

    private static int cached(File dir) {
        String[] names = dir.list((d, name) -> name.startsWith("d_"));
        return names == null ? 0 : names.length;
    }
}
