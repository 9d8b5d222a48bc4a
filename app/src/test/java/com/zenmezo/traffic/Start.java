package com.zenmezo.traffic;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The program's start (README): Robolectric, the host here, creates BaseApp from the manifest;
 * this prints the start-up tasks that ran.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws InterruptedException {
            long deadline = System.currentTimeMillis() + 15000;
            List<ShadowLog.LogItem> ran = ShadowLog.getLogsForTag("task");
            while (countFinished(ran) < 6 && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                ran = ShadowLog.getLogsForTag("task");
            }
            System.out.println("Application: " + BaseApp.mApplication.getClass().getName());
            for (ShadowLog.LogItem item : ran) {
                System.out.println("start-up task: " + item.msg);
            }
        }

        private static int countFinished(List<ShadowLog.LogItem> items) {
            int n = 0;
            for (ShadowLog.LogItem item : items) {
                if (item.msg.contains(" finished ")) {
                    n++;
                }
            }
            return n;
        }
    }
}
