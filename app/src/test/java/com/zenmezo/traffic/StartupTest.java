package com.zenmezo.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;
import com.zenmezo.traffic.launchstarter.TaskDispatcher;
import com.zenmezo.traffic.launchstarter.task.MainTask;
import com.zenmezo.traffic.launchstarter.task.Task;
import com.zenmezo.traffic.tasks.InitWechatTask;
import com.zenmezo.traffic.utils.AppStatusTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void baseAppRunsItsStartupTasks() throws Exception {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApp.mApplication);
        long deadline = System.currentTimeMillis() + 10000;
        while (finished() < 6 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(6, finished());
        assertNotNull(AppStatusTracker.getInstance());
        MMKV.defaultMMKV().putInt("k", 3);
        assertEquals(3, MMKV.defaultMMKV().getInt("k", 0));
        assertNotNull(InitWechatTask.Companion.getApi());
    }

    private static int finished() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("task")) {
            if (item.msg.contains(" finished ")) {
                n++;
            }
        }
        return n;
    }

    static final List<String> order = new CopyOnWriteArrayList<>();

    public static class Slow extends Task {
        @Override
        public boolean needWait() {
            return true;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignored) {
            }
            order.add("slow");
        }
    }

    public static class AfterSlow extends Task {
        @Override
        public List<Class<? extends Task>> dependsOn() {
            return Collections.singletonList(Slow.class);
        }

        @Override
        public boolean needWait() {
            return true;
        }

        @Override
        public void run() {
            order.add("after");
        }
    }

    public static class OnMain extends MainTask {
        @Override
        public void run() {
            order.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "bg");
        }
    }

    @Test
    public void dispatcherOrdersByDependencyAndAwaitsTheWaitedTasks() {
        order.clear();
        TaskDispatcher.init(RuntimeEnvironment.getApplication());
        TaskDispatcher dispatcher = TaskDispatcher.createInstance();
        dispatcher.addTask(new AfterSlow()).addTask(new OnMain()).addTask(new Slow()).start();
        dispatcher.await();
        assertTrue(order.toString(), order.contains("main"));
        assertTrue(order.toString(), order.indexOf("slow") < order.indexOf("after"));
        assertEquals(order.toString(), 3, order.size());
    }
}
